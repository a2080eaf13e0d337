/*
 * Binds the list_item layout, whose LinearLayoutCompat root also serves as the item container, to
 * its edit image and its name text. Each inflate call ends in bind, which resolves the two child
 * views by ID and throws with the missing ID's resource name if one is absent. The root itself
 * needs no lookup, so only two IDs can fail.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final LinearLayoutCompat itemLay;

  @NonNull
  public final AppCompatTextView itemName;

  private ListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView editButton, @NonNull LinearLayoutCompat itemLay,
      @NonNull AppCompatTextView itemName) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.itemLay = itemLay;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached separately, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so the error names the missing one
    int id;
    missingId: {
      id = R.id.edit_button;
      AppCompatImageView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      // itemLay is the root itself rather than a child found by ID, so it can never be missing,
      // and the same object ends up in both rootView and itemLay.
      LinearLayoutCompat itemLay = (LinearLayoutCompat) rootView;

      id = R.id.item_name;
      AppCompatTextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      return new ListItemBinding((LinearLayoutCompat) rootView, editButton, itemLay, itemName);
    }
    // getResourceName returns a name of the form package:id/entry, so if the edit button is found
    // but the name text is not, the message ends in id/item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
