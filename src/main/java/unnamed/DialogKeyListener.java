/*
 * Key filter for the message dialog. Returning true for KEYCODE_SEARCH consumes that key, while
 * every other key, back included, is left for the dialog to handle.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.cymevan.app.android.chinalms.sys.SysDialog;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    final SysDialog.MessageDialog dialog;

    public DialogKeyListener(SysDialog.MessageDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
