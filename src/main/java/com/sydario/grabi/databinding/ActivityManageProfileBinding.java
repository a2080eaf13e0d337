/*
 * Gives typed, non-null access to four child views of the activity_manage_profile layout: an image
 * view, a button, a text heading and a RecyclerView. inflate parses the layout and hands the root
 * to bind. bind looks the children up by ID in field order and builds the binding only if all of
 * them exist; otherwise it throws a NullPointerException naming the first missing ID. The root
 * must be a LinearLayoutCompat.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;

public final class ActivityManageProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView addNewPatient;

  @NonNull
  public final MaterialButton exitButton;

  @NonNull
  public final AppCompatTextView listHeading;

  /**
   * Only the reference is held; nothing here sets the list's adapter or layout manager.
   */
  @NonNull
  public final RecyclerView patientsList;

  private ActivityManageProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView addNewPatient, @NonNull MaterialButton exitButton,
      @NonNull AppCompatTextView listHeading, @NonNull RecyclerView patientsList) {
    this.rootView = rootView;
    this.addNewPatient = addNewPatient;
    this.exitButton = exitButton;
    this.listHeading = listHeading;
    this.patientsList = patientsList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; it is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manage_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // After a break, id holds the failed lookup's ID, which the error message below reads.
    missingId: {
      id = R.id.add_new_patient;
      AppCompatImageView addNewPatient = rootView.findViewById(id);
      if (addNewPatient == null) {
        break missingId;
      }

      id = R.id.exit_button;
      MaterialButton exitButton = rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.list_heading;
      AppCompatTextView listHeading = rootView.findViewById(id);
      if (listHeading == null) {
        break missingId;
      }

      id = R.id.patients_list;
      RecyclerView patientsList = rootView.findViewById(id);
      if (patientsList == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast fails if the root is not a
      // LinearLayoutCompat.
      return new ActivityManageProfileBinding((LinearLayoutCompat) rootView, addNewPatient,
          exitButton, listHeading, patientsList);
    }
    // For example, if add_new_patient and exit_button are found but list_heading is not, the
    // message names list_heading, and patients_list is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
