/*
 * Click listener bound to a single ButtonPopup, kept in the popup field.
 */
package magazine.view.task;

public class PopupClickListener extends BaseClickListener {

    public final ButtonPopup popup;

    public PopupClickListener(ButtonPopup popup) {
        this.popup = popup;
    }

}
