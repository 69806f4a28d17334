/*
 * Builds and shows a short toast whose view is a custom horizontal strip: the given drawable icon,
 * then the text in white, on a semi-transparent black background, shown through the application
 * context.
 */
package app.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * A short toast with an icon left of the text.
     */
    public static void showToast(Context context, String text, int icon) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB value: alpha 0xcc (204 of 255, about 80% opaque) over black.
        layout.setBackgroundColor(0xcc000000);
        ImageView iv = new ImageView(context);
        iv.setImageResource(icon);
        layout.addView(iv);
        TextView tv = new TextView(context);
        tv.setTextColor(0xffffffff);
        tv.setText(text);
        layout.addView(tv);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
