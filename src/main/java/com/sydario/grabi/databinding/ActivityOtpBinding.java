/*
 * Binds the views of the activity_otp layout to typed, non-null fields: an OTPEditText input, a
 * verify button, two CustomLoadingBar views and several text views. inflate parses the layout and
 * hands the root to bind. bind looks up eleven children by ID in field order and passes them to
 * the private constructor, or throws a NullPointerException naming the first ID it could not find.
 * The root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;
import com.sydario.grabi.utils.custom.CustomLoadingBar;
import com.sydario.grabi.utils.custom.OTPEditText;

public final class ActivityOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView grabiLogo;

  @NonNull
  public final OTPEditText otpInput;

  @NonNull
  public final AppCompatTextView otpPrompt;

  @NonNull
  public final LinearLayout prompt;

  @NonNull
  public final AppCompatTextView resendOtp;

  /**
   * Backed by send_otp_loading2, an ID distinct from the send_otp_loading that the login bindings
   * look up.
   */
  @NonNull
  public final CustomLoadingBar sendOtpLoading2;

  @NonNull
  public final AppCompatTextView subHeader;

  @NonNull
  public final AppCompatTextView timerPrompt;

  @NonNull
  public final AppCompatTextView verifyHeader;

  @NonNull
  public final MaterialButton verifyOtp;

  @NonNull
  public final CustomLoadingBar verifyOtpLoading;

  /**
   * Private, so instances come only from bind, with all eleven views already checked.
   */
  private ActivityOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView grabiLogo, @NonNull OTPEditText otpInput,
      @NonNull AppCompatTextView otpPrompt, @NonNull LinearLayout prompt,
      @NonNull AppCompatTextView resendOtp, @NonNull CustomLoadingBar sendOtpLoading2,
      @NonNull AppCompatTextView subHeader, @NonNull AppCompatTextView timerPrompt,
      @NonNull AppCompatTextView verifyHeader, @NonNull MaterialButton verifyOtp,
      @NonNull CustomLoadingBar verifyOtpLoading) {
    this.rootView = rootView;
    this.grabiLogo = grabiLogo;
    this.otpInput = otpInput;
    this.otpPrompt = otpPrompt;
    this.prompt = prompt;
    this.resendOtp = resendOtp;
    this.sendOtpLoading2 = sendOtpLoading2;
    this.subHeader = subHeader;
    this.timerPrompt = timerPrompt;
    this.verifyHeader = verifyHeader;
    this.verifyOtp = verifyOtp;
    this.verifyOtpLoading = verifyOtpLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is the separate addView
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // After a break, id names the lookup that failed; on success it is unused.
    missingId: {
      id = R.id.grabi_logo;
      AppCompatImageView grabiLogo = rootView.findViewById(id);
      if (grabiLogo == null) {
        break missingId;
      }

      id = R.id.otp_input;
      // findViewById is generic, so the result is cast to OTPEditText on assignment; a view of
      // another class under otp_input throws ClassCastException rather than breaking out.
      OTPEditText otpInput = rootView.findViewById(id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.otp_prompt;
      AppCompatTextView otpPrompt = rootView.findViewById(id);
      if (otpPrompt == null) {
        break missingId;
      }

      id = R.id.prompt;
      LinearLayout prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      AppCompatTextView resendOtp = rootView.findViewById(id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.send_otp_loading2;
      CustomLoadingBar sendOtpLoading2 = rootView.findViewById(id);
      if (sendOtpLoading2 == null) {
        break missingId;
      }

      id = R.id.sub_header;
      AppCompatTextView subHeader = rootView.findViewById(id);
      if (subHeader == null) {
        break missingId;
      }

      // The resource ID is timer_prompt, the one OtpActivity looks up, while the field is
      // timerPrompt.
      id = R.id.timer_prompt;
      AppCompatTextView timerPrompt = rootView.findViewById(id);
      if (timerPrompt == null) {
        break missingId;
      }

      id = R.id.verify_header;
      AppCompatTextView verifyHeader = rootView.findViewById(id);
      if (verifyHeader == null) {
        break missingId;
      }

      id = R.id.verify_otp;
      MaterialButton verifyOtp = rootView.findViewById(id);
      if (verifyOtp == null) {
        break missingId;
      }

      id = R.id.verify_otp_loading;
      CustomLoadingBar verifyOtpLoading = rootView.findViewById(id);
      if (verifyOtpLoading == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityOtpBinding((ConstraintLayout) rootView, grabiLogo, otpInput, otpPrompt,
          prompt, resendOtp, sendOtpLoading2, subHeader, timerPrompt, verifyHeader, verifyOtp,
          verifyOtpLoading);
    }
    // For example, if lookups succeed up to resend_otp and send_otp_loading2 is absent, the
    // message names send_otp_loading2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
