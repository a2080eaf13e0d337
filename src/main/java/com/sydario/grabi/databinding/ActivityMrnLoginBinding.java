/*
 * Binds the views of the activity_mrn_login layout to typed, non-null fields. It has the same
 * shape as the activity_login binding, except that it holds a PrefixedEditText under mrno where
 * that one has phone, and a mobile_login_text view where that one has mrn_login_text. inflate
 * parses the layout and hands the root to bind. bind looks up eleven children by ID in field order
 * and either passes them to the private constructor or throws a NullPointerException naming the
 * first ID it could not find. The root must be a ConstraintLayout.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;
import com.sydario.grabi.utils.custom.CustomLoadingBar;
import com.sydario.grabi.utils.custom.PrefixedEditText;

public final class ActivityMrnLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton getOtp;

  @NonNull
  public final AppCompatImageView grabiLogo;

  @NonNull
  public final TextView mobileLoginText;

  @NonNull
  public final AppCompatTextView mobilePrompt;

  /**
   * Same PrefixedEditText class the login binding holds as phone, here found under the mrno ID
   * instead.
   */
  @NonNull
  public final PrefixedEditText mrno;

  @NonNull
  public final CustomLoadingBar orgLoading;

  @NonNull
  public final AppCompatSpinner orgSpinner;

  @NonNull
  public final LinearLayout patientSection;

  @NonNull
  public final CustomLoadingBar sendOtpLoading;

  @NonNull
  public final AppCompatTextView subHeader;

  @NonNull
  public final AppCompatTextView verifyHeader;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private ActivityMrnLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton getOtp, @NonNull AppCompatImageView grabiLogo,
      @NonNull TextView mobileLoginText, @NonNull AppCompatTextView mobilePrompt,
      @NonNull PrefixedEditText mrno, @NonNull CustomLoadingBar orgLoading,
      @NonNull AppCompatSpinner orgSpinner, @NonNull LinearLayout patientSection,
      @NonNull CustomLoadingBar sendOtpLoading, @NonNull AppCompatTextView subHeader,
      @NonNull AppCompatTextView verifyHeader) {
    this.rootView = rootView;
    this.getOtp = getOtp;
    this.grabiLogo = grabiLogo;
    this.mobileLoginText = mobileLoginText;
    this.mobilePrompt = mobilePrompt;
    this.mrno = mrno;
    this.orgLoading = orgLoading;
    this.orgSpinner = orgSpinner;
    this.patientSection = patientSection;
    this.sendOtpLoading = sendOtpLoading;
    this.subHeader = subHeader;
    this.verifyHeader = verifyHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMrnLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the parent only supplies layout params; attachToParent true
   * needs a non-null parent for the addView below.
   */
  @NonNull
  public static ActivityMrnLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mrn_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMrnLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is kept outside the block so the error path can still read the ID of the failed lookup.
    missingId: {
      id = R.id.get_otp;
      MaterialButton getOtp = rootView.findViewById(id);
      if (getOtp == null) {
        break missingId;
      }

      id = R.id.grabi_logo;
      AppCompatImageView grabiLogo = rootView.findViewById(id);
      if (grabiLogo == null) {
        break missingId;
      }

      id = R.id.mobile_login_text;
      TextView mobileLoginText = rootView.findViewById(id);
      if (mobileLoginText == null) {
        break missingId;
      }

      id = R.id.mobile_prompt;
      AppCompatTextView mobilePrompt = rootView.findViewById(id);
      if (mobilePrompt == null) {
        break missingId;
      }

      id = R.id.mrno;
      // The generic findViewById casts on assignment, so a non-PrefixedEditText view under mrno
      // throws ClassCastException instead of breaking out.
      PrefixedEditText mrno = rootView.findViewById(id);
      if (mrno == null) {
        break missingId;
      }

      id = R.id.org_loading;
      CustomLoadingBar orgLoading = rootView.findViewById(id);
      if (orgLoading == null) {
        break missingId;
      }

      id = R.id.org_spinner;
      AppCompatSpinner orgSpinner = rootView.findViewById(id);
      if (orgSpinner == null) {
        break missingId;
      }

      id = R.id.patient_section;
      LinearLayout patientSection = rootView.findViewById(id);
      if (patientSection == null) {
        break missingId;
      }

      id = R.id.send_otp_loading;
      CustomLoadingBar sendOtpLoading = rootView.findViewById(id);
      if (sendOtpLoading == null) {
        break missingId;
      }

      id = R.id.sub_header;
      AppCompatTextView subHeader = rootView.findViewById(id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.verify_header;
      AppCompatTextView verifyHeader = rootView.findViewById(id);
      if (verifyHeader == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityMrnLoginBinding((ConstraintLayout) rootView, getOtp, grabiLogo,
          mobileLoginText, mobilePrompt, mrno, orgLoading, orgSpinner, patientSection,
          sendOtpLoading, subHeader, verifyHeader);
    }
    // For example, if the lookups pass until mrno returns null, the message names mrno, and
    // org_loading and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
