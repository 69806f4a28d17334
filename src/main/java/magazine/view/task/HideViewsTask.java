/*
 * Runnable that sets the container's button view and button image view to GONE, each only when it
 * is non-null. Unlike HideButtonsTask, it leaves the button view's scale unchanged.
 */
package magazine.view.task;

import android.view.View;

import com.magazine.view.MagazineContainer;

public class HideViewsTask implements Runnable {

    public final MagazineContainer container;

    public HideViewsTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.buttonView != null){
            container.buttonView.setVisibility(View.GONE);
        }
        if(container.buttonImageView != null){
            container.buttonImageView.setVisibility(View.GONE);
        }
    }
}
