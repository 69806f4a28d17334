/*
 * Runnable that hides the container's button view and button image view, skipping either one when
 * it is null. The button view's scale is also set to zero, so it stays zero-sized if it is made
 * visible again without the scale being reset.
 */
package magazine.view.task;

import android.view.View;

import com.magazine.view.MagazineContainer;

public class HideButtonsTask implements Runnable {

    public final MagazineContainer container;

    public HideButtonsTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.buttonView != null){
            container.buttonView.setScaleX(0.0f);
            container.buttonView.setScaleY(0.0f);
            container.buttonView.setVisibility(View.GONE);
        }
        if(container.buttonImageView != null){
            container.buttonImageView.setVisibility(View.GONE);
        }
    }
}
