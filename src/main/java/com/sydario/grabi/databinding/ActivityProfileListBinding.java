/*
 * Binds the five child views of the activity_profile_list layout to typed, non-null fields: an
 * image view, a button, two text views and a RecyclerView. inflate parses the layout and hands the
 * root to bind. bind looks the children up by ID in field order and builds the binding only if all
 * of them exist; otherwise it throws a NullPointerException naming the first missing ID. The root
 * must be a plain LinearLayout.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;

public final class ActivityProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addPatientButton;

  @NonNull
  public final MaterialButton exitButton;

  @NonNull
  public final AppCompatTextView manageHeading;

  /**
   * Looked up under patient_list; the manage-profile binding uses a separate patients_list ID, so
   * the two layouts' lists are not interchangeable.
   */
  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final AppCompatTextView patientNamePrompt;

  /**
   * Private, so instances come only from bind once all five views are found.
   */
  private ActivityProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addPatientButton, @NonNull MaterialButton exitButton,
      @NonNull AppCompatTextView manageHeading, @NonNull RecyclerView patientList,
      @NonNull AppCompatTextView patientNamePrompt) {
    this.rootView = rootView;
    this.addPatientButton = addPatientButton;
    this.exitButton = exitButton;
    this.manageHeading = manageHeading;
    this.patientList = patientList;
    this.patientNamePrompt = patientNamePrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // After a break, id holds the ID whose lookup returned null.
    missingId: {
      id = R.id.add_patient_button;
      AppCompatImageView addPatientButton = rootView.findViewById(id);
      if (addPatientButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      MaterialButton exitButton = rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.manage_heading;
      AppCompatTextView manageHeading = rootView.findViewById(id);
      if (manageHeading == null) {
        break missingId;
      }

      id = R.id.patient_list;
      RecyclerView patientList = rootView.findViewById(id);
      if (patientList == null) {
        break missingId;
      }

      id = R.id.patient_name_prompt;
      AppCompatTextView patientNamePrompt = rootView.findViewById(id);
      if (patientNamePrompt == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails if the root is not a
      // LinearLayout.
      return new ActivityProfileListBinding((LinearLayout) rootView, addPatientButton, exitButton,
          manageHeading, patientList, patientNamePrompt);
    }
    // For example, if every lookup passes except patient_name_prompt, the message names
    // patient_name_prompt, since it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
