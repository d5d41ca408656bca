/*
 * Bottom sheet that asks the user to confirm a delete. It inflates its layout, hands the base
 * sheet its content view, and on a tap of the delete text dismisses itself and tells the listener.
 * The caller creates it with newInstance, sets a DeleteListener, then shows it, as
 * ViewImageActivity.onDelete does.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.ui.dialog.BaseBottomSheet;

public class BottomDeleteDialog extends BaseBottomSheet {
    public static String TAG = "a";

    public static BottomDeleteDialog newInstance() {
        return new BottomDeleteDialog();
    }

    /**
     * Optional; when it is null, a tap only dismisses the sheet.
     */
    private DeleteListener listener;
    private View bottomView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_delete, container, false);
        // Bound even though no fields are annotated, so onDestroyView() always has an unbinder to
        // release.
        unbinder = ButterKnife.bind(this, v);

        // Kept for getContentView, which returns null until this view has been inflated.
        bottomView = v.findViewById(R.id.bottom_view);
				v.findViewById(R.id.tv_delete_img).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								// Dismisses before notifying, so the sheet is already closing if
								// the listener goes on to finish the activity.
								dismiss();
								if(listener!=null){
										listener.onConfirmed();
								}
						}
				});
        return v;
    }

    public void setListener(DeleteListener listener) {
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface DeleteListener {
        void onConfirmed();
    }
}
