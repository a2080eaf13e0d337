/*
 * Holds typed references to 10 views of the activity_gallery_act layout: a RecyclerView, a
 * spinner, a loading bar, delete and share icons and their surrounding layouts. inflate creates
 * the layout from R.layout.activity_gallery_act and hands its root to bind. bind looks up each id
 * in a fixed order and builds the binding only when every view is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;
import com.sydario.grabi.utils.custom.CustomLoadingBar;

public final class ActivityGalleryActBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot. bind casts it to RelativeLayout, so the layout's top
     * element must be a RelativeLayout or a subclass.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ConstraintLayout bottomLay;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final ImageView galleryDelete;

    @NonNull
    public final CustomLoadingBar galleryLoading;

    @NonNull
    public final ImageView galleryShare;

    @NonNull
    public final AppCompatSpinner patientName;

    @NonNull
    public final RecyclerView rvAlbums;

    @NonNull
    public final TextView selecImageCount;

    @NonNull
    public final RelativeLayout titleLayout;

    private ActivityGalleryActBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
            @NonNull ConstraintLayout bottomLay, @NonNull TextView deleteText, @NonNull ImageView galleryDelete,
            @NonNull CustomLoadingBar galleryLoading, @NonNull ImageView galleryShare,
            @NonNull AppCompatSpinner patientName, @NonNull RecyclerView rvAlbums,
            @NonNull TextView selecImageCount, @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.bottomLay = bottomLay;
        this.deleteText = deleteText;
        this.galleryDelete = galleryDelete;
        this.galleryLoading = galleryLoading;
        this.galleryShare = galleryShare;
        this.patientName = patientName;
        this.rvAlbums = rvAlbums;
        this.selecImageCount = selecImageCount;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls parent.addView
     * on it.
     */
    @NonNull
    public static ActivityGalleryActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the inflated root rather than the
        // parent; when a parent is given, it still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_gallery_act, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The tree must have a RelativeLayout root and contain all 10 ids. A matching id on a view of
     * the wrong class throws ClassCastException at the assignment instead of being reported as
     * missing.
     */
    @NonNull
    public static ActivityGalleryActBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in 'id'.
        int id;
        missingId: {
            // Ids are looked up exactly as named in the layout, which mixes styles such as
            // backIcon and gallery_delete, so renaming an id in the XML requires the same change
            // here. The first id not found stops the checks; for example, if backIcon is missing,
            // none of the other nine are looked up.
            id = R.id.backIcon;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.bottomLay;
            ConstraintLayout bottomLay = rootView.findViewById(id);
            if (bottomLay == null) {
                break missingId;
            }

            id = R.id.deleteText;
            TextView deleteText = rootView.findViewById(id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.gallery_delete;
            ImageView galleryDelete = rootView.findViewById(id);
            if (galleryDelete == null) {
                break missingId;
            }

            id = R.id.galleryLoading;
            CustomLoadingBar galleryLoading = rootView.findViewById(id);
            if (galleryLoading == null) {
                break missingId;
            }

            id = R.id.gallery_share;
            ImageView galleryShare = rootView.findViewById(id);
            if (galleryShare == null) {
                break missingId;
            }

            id = R.id.patient_name;
            AppCompatSpinner patientName = rootView.findViewById(id);
            if (patientName == null) {
                break missingId;
            }

            id = R.id.rvAlbums;
            RecyclerView rvAlbums = rootView.findViewById(id);
            if (rvAlbums == null) {
                break missingId;
            }

            id = R.id.selecImageCount;
            TextView selecImageCount = rootView.findViewById(id);
            if (selecImageCount == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // Reached only when all 10 lookups succeeded; the root cast is the last check before
            // the binding is built.
            return new ActivityGalleryActBinding((RelativeLayout) rootView, backIcon, bottomLay, deleteText,
                    galleryDelete, galleryLoading, galleryShare, patientName, rvAlbums, selecImageCount, titleLayout);
        }
        // getResourceName converts the id left in id into its full resource name, for example one
        // ending in id/backIcon, and the exception is thrown with that name instead of returning a
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
