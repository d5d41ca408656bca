/*
 * Bottom sheet offering share, download and open-page options; it reports the tapped view's id to
 * one listener and then closes itself.
 */
package com.vallerio.david.gallery.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.ui.dialog.BaseBottomSheet;

public class OptionsBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    /**
     * Must be set through setListener before the sheet is shown, because onClick calls it without
     * a null check.
     */
    private OptionsBottomSheet.OnOptionSelectedListener listener;
    private View bottomView;

    public static OptionsBottomSheet newInstance() {
        return new OptionsBottomSheet();
    }

    /**
     * Tag the caller passes when showing the sheet through a fragment manager.
     */
    public static String FRAGMENT_TAG = "a";

    // Inflates the sheet and routes each option click to onClick
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.bottom_sheet_search_fragment, container, false);

        bottomView = view.findViewById(R.id.bottom_view);
        view.findViewById(R.id.tv_share_img).setOnClickListener(this);
        view.findViewById(R.id.tv_download_img).setOnClickListener(this);
        view.findViewById(R.id.tv_open_img_page).setOnClickListener(this);

        return view;
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getContentView() {
        return bottomView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // The id is the clicked option's view id, such as R.id.tv_share_img; the listener runs
        // before the sheet dismisses.
        listener.onOptionSelected(v.getId());
        dismiss();

    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int optionId);
    }

}
