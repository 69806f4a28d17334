/*
 * Subclasses supply only a layout id and a setup hook. onAttach keeps the context, onCreateView
 * inflates the layout without attaching it to the container, and onViewCreated hands the inflated
 * view to onInitView.
 */
package app.wallpaper.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates getLayoutId and hands the view to onInitView.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void onInitView(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view, savedInstanceState);
    }

    /**
     * Works only after onCreateView has set rootView; called earlier, it throws a
     * NullPointerException.
     */
    public View findView(int id) {
        return rootView.findViewById(id);
    }
}
