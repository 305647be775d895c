package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;

public class DeleteDespeakClickListener implements View.OnClickListener {

    final BespeakRecordAdapter adapter;
    private final int position;

    public DeleteDespeakClickListener(BespeakRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every click is delegated to the adapter with the row this button was bound to.
        adapter.deleteBespeak(position);
    }
}
