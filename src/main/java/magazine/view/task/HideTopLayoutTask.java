/*
 * Runnable that sets the container's top layout to GONE when run, removing it from layout; nothing
 * happens when topLayout is null.
 */
package magazine.view.task;

import android.view.View;

import com.magazine.view.MagazineContainer;

public class HideTopLayoutTask implements Runnable {

    public final MagazineContainer container;

    public HideTopLayoutTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.topLayout != null){
            container.topLayout.setVisibility(View.GONE);
        }
    }
}
