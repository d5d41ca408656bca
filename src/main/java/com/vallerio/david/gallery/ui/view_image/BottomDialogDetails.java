/*
 * Bottom sheet that shows an image's name, path, size and date as text. The four values come from
 * a DetailsSource that setDetails must supply before the view is created, because onCreateView
 * reads all four right after ButterKnife fills the TextView fields.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.ui.dialog.BaseBottomSheet;

public class BottomDialogDetails extends BaseBottomSheet {
    public static String TAG = BottomDialogDetails.class.getSimpleName();

    public static BottomDialogDetails newInstance(){
        return new BottomDialogDetails();
    }

    /**
     * Supplies each shown text; each getter is called once, when the sheet's view is created.
     */
    public interface DetailsSource {
        String getName();
        String getPath();
        String getSize();
        String getDate();
    }

    private DetailsSource details;
    private View bottomView;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_path)
    TextView path;
    @BindView(R.id.tv_size)
    TextView size;
    @BindView(R.id.tv_date)
    TextView date;
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_details, container, false);
        // Fills name, path, size and date from the inflated layout through
        // BottomDialogDetails_ViewBinding. They are null before this call and again after unbind.
        unbinder = ButterKnife.bind(this,v);

        bottomView = v.findViewById(R.id.bottom_view);

        // A null details throws NullPointerException here, so setDetails must be called before
        // show.
        path.setText(details.getPath());
        name.setText(details.getName());
        size.setText(details.getSize());
        date.setText(details.getDate());
        return v;
    }

    public void setDetails(DetailsSource details){
        this.details = details;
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
