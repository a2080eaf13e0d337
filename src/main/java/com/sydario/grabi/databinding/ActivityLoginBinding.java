/*
 * Binds the views of the activity_login layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload parses the layout and hands its root to bind. bind can
 * also take a view tree inflated elsewhere; it finds eleven child views by resource ID and passes
 * them, with the root, to the private constructor. A binding exists only once every lookup has
 * succeeded, so its public fields are never null; a missing view raises a NullPointerException
 * instead. The layout's root element must be a ConstraintLayout, or the cast in bind fails.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed ConstraintLayout because bind casts
   * the root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton getOtp;

  @NonNull
  public final AppCompatImageView grabiLogo;

  @NonNull
  public final AppCompatTextView mobilePrompt;

  @NonNull
  public final TextView mrnLoginText;

  @NonNull
  public final CustomLoadingBar orgLoading;

  @NonNull
  public final AppCompatSpinner orgSpinner;

  @NonNull
  public final LinearLayout patientSection;

  @NonNull
  public final PrefixedEditText phone;

  @NonNull
  public final CustomLoadingBar sendOtpLoading;

  @NonNull
  public final AppCompatTextView subHeader;

  @NonNull
  public final AppCompatTextView verifyHeader;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton getOtp,
      @NonNull AppCompatImageView grabiLogo, @NonNull AppCompatTextView mobilePrompt,
      @NonNull TextView mrnLoginText, @NonNull CustomLoadingBar orgLoading,
      @NonNull AppCompatSpinner orgSpinner, @NonNull LinearLayout patientSection,
      @NonNull PrefixedEditText phone, @NonNull CustomLoadingBar sendOtpLoading,
      @NonNull AppCompatTextView subHeader, @NonNull AppCompatTextView verifyHeader) {
    this.rootView = rootView;
    this.getOtp = getOtp;
    this.grabiLogo = grabiLogo;
    this.mobilePrompt = mobilePrompt;
    this.mrnLoginText = mrnLoginText;
    this.orgLoading = orgLoading;
    this.orgSpinner = orgSpinner;
    this.patientSection = patientSection;
    this.phone = phone;
    this.sendOtpLoading = sendOtpLoading;
    this.subHeader = subHeader;
    this.verifyHeader = verifyHeader;
  }

  /**
   * Returns the outermost view of the layout, the one a caller shows or attaches to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the XML root are not turned into layout
   * params and the view stays detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false. A non-null parent then only supplies
   * layout params, and the attaching is done separately by addView, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so they share the same checks and the same failure on a missing
    // view.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup returned null.
    missingId: {
      id = R.id.get_otp;
      // findViewById is generic, so the result is cast on assignment; a view of another class
      // under this ID throws ClassCastException rather than breaking out.
      MaterialButton getOtp = rootView.findViewById(id);
      if (getOtp == null) {
        break missingId;
      }

      id = R.id.grabi_logo;
      AppCompatImageView grabiLogo = rootView.findViewById(id);
      if (grabiLogo == null) {
        break missingId;
      }

      id = R.id.mobile_prompt;
      AppCompatTextView mobilePrompt = rootView.findViewById(id);
      if (mobilePrompt == null) {
        break missingId;
      }

      id = R.id.mrn_login_text;
      TextView mrnLoginText = rootView.findViewById(id);
      if (mrnLoginText == null) {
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

      id = R.id.phone;
      PrefixedEditText phone = rootView.findViewById(id);
      if (phone == null) {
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

      // Reached only when all eleven lookups found a view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, getOtp, grabiLogo, mobilePrompt,
          mrnLoginText, orgLoading, orgSpinner, patientSection, phone, sendOtpLoading, subHeader,
          verifyHeader);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. For example, if
    // get_otp is found but grabi_logo is not, the message names grabi_logo, the first gap in
    // lookup order, and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
