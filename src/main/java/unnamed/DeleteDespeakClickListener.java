package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;

public class DeleteDespeakClickListener implements View.OnClickListener {

    final BespeakRecordAdapter adapter;

    public DeleteDespeakClickListener(BespeakRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Every click is delegated to the adapter, and the clicked view is not passed along.
        adapter.deleteDespeak();
    }
}
