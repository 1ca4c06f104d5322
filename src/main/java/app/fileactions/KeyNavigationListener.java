/*
 * Handles key presses for three kinds of screen, chosen by kind: 0 for a main fragment, 1 for a
 * settings adapter and any other value for an action item. Each kind stops the D-pad from moving
 * right and passes Back to the host activity's onBackPressed.
 */
package app.fileactions;

import android.view.KeyEvent;
import android.view.View;

import app.downloader.ActionItem;

public final class KeyNavigationListener implements View.OnKeyListener {

    public final Object owner;
    public final int kind;

    public KeyNavigationListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind){
            case 0: {
                MainFragment fragment = (MainFragment) this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }else if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK){
                        fragment.hostFragment.getManagerActivity().onBackPressed();
                        // Returning false after handling Back lets the event continue on to other
                        // handlers.
                        return false;
                    }

                } return false;
            }
            case 1: {
                SettingsAdapter adapter = (SettingsAdapter) this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }else if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK){
                        adapter.hostFragment.getHostActivity().onBackPressed();
                        return false;
                    }

                } return false;
            }
            default:{
                ActionItem actionItem = (ActionItem) this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // In this branch Back is consumed after onBackPressed, unlike kinds 0 and 1.
                    if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if(event.getKeyCode() !=  KeyEvent.KEYCODE_BACK){
                            return false;
                        }
                        actionItem.getHostActivity().onBackPressed();
                        return true;
                    }
                }
            }
        }
        // Only the action item branch gets here. A right press on key down ends here and is
        // consumed, and so does any event that is not a key down, such as the key-up of Back.
        return true;
    }
}
