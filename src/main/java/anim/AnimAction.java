/* Window animations of the app's dialogs (style resources for BaseDialog.Builder.setAnimStyle). */
package anim;

import com.melmerio.dx2.R;

public interface AnimAction {

    /** No animation. */
    int ANIM_EMPTY = 0;
    /** Fades in and out (the usual centred dialog). */
    int ANIM_DIALOG = R.style.DialogAnimStyle;
    /** Grows from and shrinks to the centre. */
    int ANIM_SCALE = R.style.ScaleAnimStyle;
    /** Slides up from the bottom and back down. */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;
    /** The system's toast animation. */
    int ANIM_TOAST = android.R.style.Animation_Toast;
}
