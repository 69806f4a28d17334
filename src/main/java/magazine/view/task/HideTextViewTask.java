/*
 * Runnable that sets the container's tip text view to GONE when run; a null tipTextView is left
 * alone, so running it never throws on that field.
 */
package magazine.view.task;

import android.view.View;

import com.magazine.view.MagazineContainer;

public class HideTextViewTask implements Runnable {

    public final MagazineContainer container;

    public HideTextViewTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.tipTextView != null) {
            container.tipTextView.setVisibility(View.GONE);
        }
    }
}
