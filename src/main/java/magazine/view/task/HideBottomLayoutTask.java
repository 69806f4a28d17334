/*
 * Runnable that, when run, hides the container's bottom layout with GONE so it takes no layout
 * space; a null bottomLayout is skipped.
 */
package magazine.view.task;

import android.view.View;

import com.magazine.view.MagazineContainer;

public class HideBottomLayoutTask implements Runnable {

    public final MagazineContainer container;

    public HideBottomLayoutTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.bottomLayout != null){
            container.bottomLayout.setVisibility(View.GONE);
        }
    }
}
