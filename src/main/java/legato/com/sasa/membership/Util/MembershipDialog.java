/*
 * Builds and shows in-app AlertDialogs from layouts, using the DialogFragment subclass only as a
 * holder and never its own fragment lifecycle. The dialogs are terms text whose agree button
 * unlocks once scrolled to the end, titled messages, password change, new-phone entry, a
 * change-and-verify phone flow, barcode coupons with an optional countdown, a plain message and a
 * customer-contact chooser. Each show method stores the context, calls inflateDialog to make a
 * fresh AlertDialog and root view, wires that layout's views, then shows it. Listeners, the result
 * callback, the message and the barcode must be set before the show call that reads them. The
 * phone flows share maxPhoneLength, previousCode, countryCode and phoneNumber, and use the
 * ElapsedTimer singleton for the resend countdown.
 */
package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.google.zxing.BarcodeFormat;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Model.MembershipUser;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.ScrollViewExt;
import legato.com.sasa.membership.Util.filter.AlphanumericFilter;
import legato.com.sasa.membership.Util.callback.IntLongStringCallback;
import legato.com.sasa.membership.Util.callback.ScrollCallback;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MembershipDialog extends DialogFragment {
    /**
     * Tag passed to every LogUtil call here, also returned by getLogTag.
     */
    private static final String LOG_TAG = "r";

    // region Fields
    private AlertDialog dialog;

    /**
     * Root of the most recently inflated layout; every findById lookup searches only this view, so
     * it must match the dialog being wired.
     */
    private View dialogView;

    /**
     * Attached to the disagree button when the terms dialog is set up, so it must be set before
     * showMessageDialog is called with type 5.
     */
    private View.OnClickListener disagreeListener;

    /**
     * Read only when the terms dialog enables agreement, either on a layout pass where the text
     * fits or when scrolling reaches the end.
     */
    private View.OnClickListener agreeListener;

    /**
     * Receives country code, phone number and verify code. The new-phone dialog passes an empty
     * code, and the change flow passes the code the server accepted.
     */
    private IntLongStringCallback resultCallback;

    private boolean pendingFlag = false;

    private boolean passwordResetMode = false;

    /**
     * Optional; when set, it is notified before the dialog closes through dismissClickListener or
     * the general dialog's close button.
     */
    private DismissListener dismissListener;

    /**
     * Text shown by the general dialog (type 10); it is read when that dialog is built, so
     * setMessage must come first.
     */
    public String message;

    /**
     * Null until a show method runs. setupChangePhoneFlow, updateResendCountdown and the barcode
     * setups read it later, so one of the show methods must have stored it.
     */
    private Context context = null;

    /**
     * Digit count a phone number must reach: 8 by default, 11 when spinner position 2 is chosen.
     * The text watchers and setPhoneMaxLength both read it.
     */
    int maxPhoneLength = 8;

    /**
     * Code text before the latest edit, passed to NumberRow.updateNumbers as the old value. It is
     * cleared each time a number check succeeds, so the row starts empty.
     */
    String previousCode = "";

    /**
     * Holds the code only after the server accepts it in the verify step.
     */
    String verifyCode = "";

    /**
     * Starting value of the resend countdown. A tick reporting 1 shows 30 seconds left; at 31 or
     * more the remainder is not positive, so resend is enabled and the timer is stopped.
     */
    int resendCountdownSeconds = 31;

    /**
     * Parsed when a number is submitted in the change flow and reused when verification succeeds.
     */
    int countryCode;

    long phoneNumber;

    /**
     * Uppercased by setBarcode; when empty, the coupon dialogs leave the image and label as in the
     * layout.
     */
    String barcodeText;

    /**
     * Countdown length for the type 8 coupon dialog, converted with CommonUtils.minutesToMillis.
     * setBarcode overrides the default of 15.
     */
    int barcodeTimerSeconds = 15;
    // endregion

    // region Private Methods

    static  String getLogTag() {
        // Static so that anonymous listeners and other callers can reach the same tag.
        return LOG_TAG;
    }
    // Setup common elements for the dialog
    private void inflateDialog(Context context, int resource) {
        // Each call replaces the dialog and dialogView fields, so anything still referring to the
        // old ones keeps the previous dialog. ButterKnife.bind ties this object's bindings to the
        // new view.
        dialog = new AlertDialog.Builder(context).create();
        dialogView = LayoutInflater.from(context).inflate(resource, null);
        dialog.setView(dialogView);
        ButterKnife.bind(this, dialogView);
    }

    /**
     * Does nothing if no dialog has been built yet.
     */
    public void closeDialog() {
        if(dialog!= null) {
            dialog.dismiss();
        }
    }

    private void setupBasicDialog() {
        // Halts the shared resend countdown, so a timer left running by the phone flow does not
        // keep updating a view that is no longer shown.
        ElapsedTimer.getInstance().stop();
        dialog.setCancelable(false);
        // Window features must be requested before the dialog is shown, which is why this runs
        // during setup rather than after show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The close image runs dismissClickListener, which notifies dismissListener and then
        // dismisses.
        View close = ButterKnife.findById(dialogView, R.id.image_btn);
        close.setOnClickListener(dismissClickListener);
    }
    // Setup the elements on the dialog that should be specific to TC/PP
    private void setupTermsDialog(final Context context, String text) {
        // The terms text is rendered as HTML; the image getter fetches images referenced by the
        // markup into the same view.
        HtmlTextView body = ButterKnife.findById(dialogView, R.id.text_body);
         body
                 .setHtml(
                         text,
                         new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(
                                 body
                         )
                 );
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        final Button agreeBtn = (Button) ButterKnife.findById(dialogView, R.id.agree_btn);
        Button disagreeBtn = (Button) ButterKnife.findById(dialogView, R.id.disagree_btn);

        // This is the same view as disagreeBtn, and the later setOnClickListener with
        // disagreeListener replaces this listener. The disagree button therefore runs only
        // disagreeListener and does not dismiss the dialog by itself.
        View close = ButterKnife.findById(dialogView, R.id.disagree_btn);
        close.setOnClickListener(dismissClickListener);

        final ScrollViewExt scrollView = (ScrollViewExt) ButterKnife.findById(dialogView, R.id.scrollview_text);
        // Registered without removal, so it runs on every layout pass and enables the agree button
        // whenever the content fits without scrolling.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Compares the viewport height with the content height. For example, a 600 px
                // viewport with 400 px of text enables agreement at once, while 900 px of text
                // returns and waits for scrolling.
                int scrollViewHeight = scrollView.getMeasuredHeight();
                int scrollviewContentHeight = scrollView.getChildAt(0).getHeight();
                if (scrollviewContentHeight > scrollViewHeight) return;

                LogUtil.logInfo(getLogTag(), "Non Scrollable");
                agreeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.black_button));
                agreeBtn.setEnabled(true);
                agreeBtn.setOnClickListener(agreeListener);
            }
        });

        scrollView.setScrollViewListener(new ScrollCallback() {
            @Override
            public void onScroll(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
                // The distance from the visible bottom to the content's end is zero only at the
                // very end. For example, content bottom 1500, height 600 and scrollY 900 gives 0
                // and enables the button; at scrollY 899 it gives 1 and nothing changes.
                if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == 0) {
                    LogUtil.logInfo(getLogTag(), "The button is reached");
                    agreeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.black_button));
                    agreeBtn.setEnabled(true);
                    agreeBtn.setOnClickListener(agreeListener);
                }
            }
        });

        disagreeBtn.setOnClickListener(disagreeListener);
    }

    private void setupNewPhoneDialog(final Context context) {
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // Two parallel arrays indexed by spinner position: display labels, and entries holding a
        // "+" followed by the dialling code. This local name hides the countryCode field.
        String[] countryCode = context.getResources().getStringArray(R.array.country_code);
        final String[] selectCountryCode = context.getResources().getStringArray(R.array.select_country_code);
        final EditText phone = ButterKnife.findById(dialogView, R.id.edittext_new_phone);

        final Spinner spinner = ButterKnife.findById(dialogView, R.id.spinner);
        final Button btn_new_phone = ButterKnife.findById(dialogView, R.id.btn_new_phone);
        // Starts dimmed and disabled; only the text watcher below turns it on.
        btn_new_phone.setAlpha(0.5f);
        btn_new_phone.setEnabled(false);
        TextArrayAdapter textArrayAdapter = new TextArrayAdapter(context,
                R.layout.spinner_layout_black, countryCode, selectCountryCode);
        textArrayAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spinner.setAdapter(textArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing another country clears the number and reapplies the length filter.
                // Leftover digits therefore cannot exceed the new limit, and the clear makes the
                // watcher disable the button again.
                if (position == 2) {
                    maxPhoneLength = 11;
                } else {
                    maxPhoneLength = 8;
                }
                phone.setText("");
                setPhoneMaxLength(phone);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly maxPhoneLength enables the button; the length filter
                // also caps input at maxPhoneLength.
                if (phone.getText().toString().length() == maxPhoneLength) {
                    btn_new_phone.setAlpha(1f);
                    btn_new_phone.setEnabled(true);
                } else {
                    btn_new_phone.setAlpha(0.5f);
                    btn_new_phone.setEnabled(false);
                }
            }
        });

        btn_new_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultCallback!=null) {
                    // The country code is the text after "+" in the selected entry, e.g. "X +86"
                    // gives 86; an entry without "+" is parsed whole, because indexOf returns -1.
                    // The phone is at most 11 digits, so it fits in a long. The dialog closes
                    // whether or not a callback is set.
                    resultCallback.onIntLongString(Integer.parseInt(selectCountryCode[spinner.getSelectedItemPosition()].substring(selectCountryCode[spinner.getSelectedItemPosition()].indexOf("+") + 1)), Long.parseLong(phone.getText().toString()), "");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Works on the dialogView and context from an earlier show call, whose layout must hold all
     * three panels: the current number, the new-number entry and code verification. It starts on
     * the first panel and shows the dialog itself at the end.
     */
    public void setupChangePhoneFlow(int countrycode, long phonenum) {
        final LinearLayout change_phone_number_ll=ButterKnife.findById(dialogView, R.id.change_phone_number_ll);
        TextView phone_number = (TextView) ButterKnife.findById(dialogView, R.id.phone_number);
        Button btn_change = (Button) ButterKnife.findById(dialogView, R.id.btn_change);

        final LinearLayout enter_phone_number_ll=ButterKnife.findById(dialogView, R.id.enter_phone_number_ll);
        final Spinner spinner = ButterKnife.findById(dialogView, R.id.spinner);
        final EditText phone = ButterKnife.findById(dialogView, R.id.edittext_new_phone);
        final Button btn_new_phone = ButterKnife.findById(dialogView, R.id.btn_new_phone);

       final LinearLayout verify_phone_number_ll=ButterKnife.findById(dialogView, R.id.verify_phone_number_ll);
        final NumberRow number = ButterKnife.findById(dialogView, R.id.number_row);
        final EditText code = ButterKnife.findById(dialogView, R.id.edit_code);
        final Button verify_done = ButterKnife.findById(dialogView, R.id.verify_done);
        final TextView btn_reset = ButterKnife.findById(dialogView, R.id.reset_btn);
        change_phone_number_ll.setVisibility(View.VISIBLE);
        enter_phone_number_ll.setVisibility(View.GONE);
        verify_phone_number_ll.setVisibility(View.GONE);
        LogUtil.logInfo(LOG_TAG,"The phone num is "+Long.toString(phonenum));
        // A zero or negative code or number shows the "not provided" text instead of a formatted
        // number.
        if (countrycode > 0 && phonenum > 0) {
            phone_number.setText(context.getString(R.string.dialog_phone_num, String.valueOf(countrycode), Long.toString(phonenum)));
        } else {
            phone_number.setText(context.getString(R.string.myprofile_change_phone_not_provide));
        }
        // Switching to the entry panel rebuilds the spinner adapter and adds the watchers,
        // mirroring setupNewPhoneDialog but bound to this layout's views.
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_phone_number_ll.setVisibility(View.GONE);
                enter_phone_number_ll.setVisibility(View.VISIBLE);
                verify_phone_number_ll.setVisibility(View.GONE);
                btn_new_phone.setAlpha(0.5f);
                btn_new_phone.setEnabled(false);

                String[] countryCodes = context.getResources().getStringArray(R.array.country_code);
                final String[] selectCountryCode = context.getResources().getStringArray(R.array.select_country_code);
                TextArrayAdapter textArrayAdapter = new TextArrayAdapter(context,
                        R.layout.spinner_layout_black, countryCodes, selectCountryCode);
                textArrayAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
                spinner.setAdapter(textArrayAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 2) {
                            maxPhoneLength = 11;
                        } else {
                            maxPhoneLength = 8;
                        }
                        phone.setText("");
                        setPhoneMaxLength(phone);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                phone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Here the button is enabled only at exactly maxPhoneLength digits (8, or
                        // 11 for spinner position 2), as in the new-phone dialog.
                        if (phone.getText().toString().length() == maxPhoneLength) {
                            btn_new_phone.setAlpha(1f);
                            btn_new_phone.setEnabled(true);
                        } else {
                            btn_new_phone.setAlpha(0.5f);
                            btn_new_phone.setEnabled(false);
                        }
                    }
                });

                btn_new_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress indicator is removed in the result callback whatever the
                        // result code.
                        CommonUtils.showProgressDialog(context);
                        phoneNumber = Long.parseLong(phone.getText().toString());
                        // Same parsing as the new-phone dialog: the digits after "+" in the
                        // selected entry. Both values are stored in fields for use in the verify
                        // step.
                        String cc = selectCountryCode[spinner.getSelectedItemPosition()].substring(selectCountryCode[spinner.getSelectedItemPosition()].indexOf("+") + 1);
                        countryCode = Integer.parseInt(cc);
                        // Built once per submission and reused by both the resend and the verify
                        // requests, so the code is verified against the number that was checked.
                        final Registration registration = new Registration(countryCode, phoneNumber,3);
                        ApiClient.getInstance(context).checkMobileNumber(registration.checkPhoneAPIParams(), new ResultCallback() {
                            @Override
                            public void onResult(int requestCode, int resultCode, String message) {
                                CommonUtils.dismissProgressDialog();
                                // Only result code 1 moves to the verify panel, and code 8 opens
                                // the contact chooser; any other code leaves the entry panel
                                // showing.
                                if (resultCode == 1) {
                                    previousCode = "";
                                    change_phone_number_ll.setVisibility(View.GONE);
                                    enter_phone_number_ll.setVisibility(View.GONE);
                                    verify_phone_number_ll.setVisibility(View.VISIBLE);
                                    // The tick callback turns the timer's count into seconds
                                    // remaining and updates the resend label through
                                    // updateResendCountdown, which posts to the UI thread.
                                    ElapsedTimer.getInstance().start(1000, new ElapsedTimer.TickListener() {
                                        @Override
                                        public void onTick(int second) {
                                            int totalSeconds = resendCountdownSeconds - second;
                                            if (totalSeconds > 0) {
                                                updateResendCountdown(totalSeconds, false, btn_reset);
                                            } else {
                                                updateResendCountdown(0, true, btn_reset);
                                                ElapsedTimer.getInstance().stop();
                                            }
                                        }
                                    });

                                    code.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // NumberRow gets the old and new code text so it can
                                            // update its digit display, then previousCode catches
                                            // up for the next edit.
                                            number.updateNumbers(previousCode, s.toString());
                                            previousCode = code.getText().toString();
                                        }
                                    });

                                    btn_reset.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Resending repeats the same number check; on code 1
                                            // the user gets a toast and the countdown restarts
                                            // from the top.
                                            ApiClient.getInstance(context).checkMobileNumber(registration.checkPhoneAPIParams(), new ResultCallback() {
                                                @Override
                                                public void onResult(int requestCode, int resultCode, String message) {
                                                    if (resultCode == 1) {
                                                        // Flavor check whose result is not used
                                                        "prod".equals("dev");
                                                        CommonUtils.showToast(context, context.getString(R.string.register_resend_verify_code));
                                                        ElapsedTimer.getInstance().restart();
                                                    }
                                                }
                                            });
                                        }
                                    });

                                    "prod".equals("dev");
                                    // Verification sends the typed code with the stored
                                    // registration. On code 1 it reports the country code, number
                                    // and accepted code and stops the countdown; this class does
                                    // not dismiss the dialog here.
                                    verify_done.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CommonUtils.showProgressDialog(context);
                                            registration.setVerifyCode(code.getText().toString());
                                            ApiClient.getInstance(context).verifyMobile(registration, new ResultCallback() {
                                                @Override
                                                public void onResult(int requestCode, int resultCode, String message) {
                                                    CommonUtils.dismissProgressDialog();
                                                    if (resultCode == 1) {
                                                        verifyCode = registration.getVerifyCode();
                                                        if(resultCallback!=null) {
                                                            resultCallback.onIntLongString(countryCode, phoneNumber, verifyCode);
                                                        }
                                                        ElapsedTimer.getInstance().stop();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else if(resultCode==8){
                                    // The contact chooser is built by a separate new instance,
                                    // which shows its own AlertDialog over this one.
                                    new MembershipDialog().showContactOptions(context);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Shows the dialog that was already built; this method does not inflate a layout.
        dialog.show();
    }

    public void updateResendCountdown(final int countdownSeconds, final boolean valid, final TextView btn_reset) {
        ((MyProfileActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At zero the text is cut at the first "(", which drops the bracketed count, so
                // the resource string must contain "(" for that case.
                String resendText = context.getString(R.string.registration_resend_verify_code, countdownSeconds);
                if (countdownSeconds == 0) {
                    resendText = resendText.substring(0, resendText.indexOf("("));
                }
                // The label is dimmed and disabled while counting and turns fully opaque and
                // tappable only when valid is true.
                btn_reset.setAlpha(valid ? 1f : 0.5f);
                btn_reset.setText(resendText);
                btn_reset.setEnabled(valid);
            }
        });
    }

    public void setPhoneMaxLength(EditText num) {
        // setFilters replaces any earlier filters, so the field always has exactly the digits
        // filter and the current length cap.
        num.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(maxPhoneLength)});
    }

    // endregion

    public void setButtonListeners(View.OnClickListener disagreeListener, View.OnClickListener agreeListener) {
        // The terms dialog reads disagreeListener once at setup and agreeListener when agreement
        // unlocks, so call this before showMessageDialog with type 5.
        this.disagreeListener = disagreeListener;
        this.agreeListener = agreeListener;
    }

    public  void setCallback(IntLongStringCallback callback) {
        // Used by both phone flows; leaving it null skips reporting without blocking the dialog's
        // own steps.
        resultCallback = callback;
    }

    // region Dialog Setup

    private void setTitleAndBody(int titleStringResId, String bodyText) {
        // The title comes from a string resource id. The body is set as HTML only when the text is
        // non-empty, otherwise the layout's own body text remains.
        TextView title = ButterKnife.findById(dialogView, R.id.text_title);
        HtmlTextView body = ButterKnife.findById(dialogView, R.id.text_body);
        title.setText(titleStringResId);
        if(!TextUtils.isEmpty(bodyText)) {
            body
                    .setHtml(
                            bodyText,
                            new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(
                                    body
                            )
                    );
        }
    }



    // endregion

    // region Dialog Display

    public void showMessageDialog(Context context,int stringResourse,String bodyText) {
        this.context = context;
        // The value 5 selects the terms layout and uses bodyText as its HTML. Any other value is
        // treated as the title string resource id of a simple message dialog.
        if(stringResourse == 5)
        {
            inflateDialog(context, R.layout.registration_tc);
            setupTermsDialog(context, bodyText);
            dialog.show();
        }
        else {
            inflateDialog(context, R.layout.message_with_title_dialog);
            setupBasicDialog();
            setTitleAndBody(stringResourse, bodyText);
            dialog.show();
        }
    }

    public void showDialogType(Context context, int resourceType) {
        // The context is stored even when the type matches no case and nothing is shown.
        this.context = context;

        // Types 4 and 10 skip setupBasicDialog, so those dialogs stay cancelable, keep their
        // default background and do not stop the shared timer. Types 7 and 8 share a layout: 7
        // hides the limited-coupon container, and 8 adds a countdown that closes the dialog.
        switch (resourceType) {

            case 3:
                inflateDialog(context, R.layout.personal_info_password_reset_dialog);
                passwordResetMode = true;
                setupBasicDialog();
                setupPasswordReset(context);
                dialog.show();
                break;

            case 4:
                inflateDialog(context, R.layout.personal_info_password_reset_success_dialog);
                setupPasswordSuccess();
                dialog.show();
                break;

            case 6:
                inflateDialog(context, R.layout.registration_new_phone);
                setupBasicDialog();
                setupNewPhoneDialog(context);
                dialog.show();
                break;

            case 7:
                inflateDialog(context, R.layout.ecoupon_coupon_usage_dialog);
                setupBasicDialog();
                setupBarcodeCoupon();
                dialog.show();
                break;

            case 8:
                inflateDialog(context, R.layout.ecoupon_coupon_usage_dialog);
                setupBasicDialog();
                setupCouponTimer(context);
                dialog.show();
                break;
            case 9:
                // Only the layout and its close button are wired here.
                inflateDialog(context, R.layout.verify_new_phone_root);
                setupBasicDialog();
                dialog.show();
                break;

            case 10:
                inflateDialog(context, R.layout.general_dialog_layout);
                setupGeneralDialog();
                dialog.show();
                break;

            default:
                break;
        }
    }

    private void setupGeneralDialog() {
        // Closing runs dismissListener first when one is set, then closeDialog, in both branches.
        TextView tv_message = ButterKnife.findById(dialogView, R.id.tv_message);
        Button btn_close = ButterKnife.findById(dialogView, R.id.btn_close);
        tv_message.setText(this.message);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                    closeDialog();
                } else {
                    closeDialog();
                }
            }
        });
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void setupPasswordSuccess() {
        // Confirmation goes through dismissClickListener, so dismissListener is notified before
        // the dialog closes.
        View btn_confirm_msg_after_password_reset = ButterKnife.findById(dialogView, R.id.btn_confirm_msg_after_password_reset);
        btn_confirm_msg_after_password_reset.setOnClickListener(dismissClickListener);
    }

    private void setupPasswordReset(final Context context) {
        final EditText newPassword = ButterKnife.findById(dialogView, R.id.editext_new_password);
        final EditText oldPassword = ButterKnife.findById(dialogView, R.id.edittext_old_password);
        CheckBox chk_showPassword = ButterKnife.findById(dialogView, R.id.show_password);
        final Button btn_password_change = ButterKnife.findById(dialogView, R.id.btn_password_change);
        btn_password_change.setAlpha(0.5f);
        btn_password_change.setEnabled(false);
        // Both fields accept only input AlphanumericFilter passes, up to 15 characters, and start
        // masked.
        newPassword.setFilters(new InputFilter[]{new AlphanumericFilter(), new InputFilter.LengthFilter(15)});
        newPassword.setTransformationMethod(new PasswordTransformationMethod());
        oldPassword.setFilters(new InputFilter[]{new AlphanumericFilter(), new InputFilter.LengthFilter(15)});
        oldPassword.setTransformationMethod(new PasswordTransformationMethod());

        chk_showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the text in plain form; unchecking masks
                // both fields again.
                newPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                oldPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });

        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked whenever either password field changes.
                if (!CommonUtils.isStringEmpty(newPassword.getText().toString()) && !CommonUtils.isStringEmpty(oldPassword.getText().toString())) {
                    btn_password_change.setAlpha(1f);
                    btn_password_change.setEnabled(true);
                } else {
                    btn_password_change.setAlpha(0.5f);
                    btn_password_change.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        newPassword.addTextChangedListener(passwordWatcher);
        oldPassword.addTextChangedListener(passwordWatcher);
        btn_password_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new password must pass CommonUtils.isPasswordValid and must differ from the
                // old one, each failure giving its own toast. Only result code 1 closes the
                // dialog; other results leave both entries in place.
                if (CommonUtils.isPasswordValid(context, newPassword.getText().toString())) {
                    if (!newPassword.getText().toString().equals(oldPassword.getText().toString())) {
                        CommonUtils.showProgressDialog(context);
                        MembershipUser updateUser = new MembershipUser(oldPassword.getText().toString(), newPassword.getText().toString());
                        ApiClient.getInstance(context).changePassword(updateUser, new ResultCallback() {
                            @Override
                            public void onResult(int requestCode, int resultCode, String message) {
                                CommonUtils.dismissProgressDialog();
                                if (resultCode == 1) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.new_old_password));
                    }
                } else {
                    CommonUtils.showToast(context, context.getString(R.string.register_valid_password));
                }
            }
        });
    }

    public void setBarcode(String text, int timeInSeconds) {
        // text must not be null, since it is uppercased at once. Call this before showDialogType
        // with type 7 or 8.
        barcodeText = text.toUpperCase();
        barcodeTimerSeconds = timeInSeconds;
    }

    private void setupBarcodeCoupon() {
        ImageView image = ButterKnife.findById(dialogView, R.id.img_barcode);
        TextView text = ButterKnife.findById(dialogView, R.id.text_barcode);
        View limitedCouponContainer = ButterKnife.findById(dialogView, R.id.limited_coupon_container);
        limitedCouponContainer.setVisibility(View.GONE);
        if (!CommonUtils.isStringEmpty(barcodeText)) {
            // The barcode box is the screen width minus 100 dp, and half that high. For example,
            // 1080 px minus 300 px at 3x density gives a 780 by 390 CODE_39 image. The context
            // must be an Activity for the width lookup.
            int boxWidth = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx(100);
            text.setText(barcodeText);
            image.setImageBitmap(CommonUtils.buildShareBitmap(context, barcodeText, boxWidth, boxWidth / 2, BarcodeFormat.CODE_39));
        }
    }

    private void setupCouponTimer(Context context) {
        final TextView timerText = ButterKnife.findById(dialogView, R.id.text_timer);
        ImageView image = ButterKnife.findById(dialogView, R.id.img_barcode);
        TextView text = ButterKnife.findById(dialogView, R.id.text_barcode);
        if (!CommonUtils.isStringEmpty(barcodeText)) {
            int boxWidth = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx(100);
            text.setText(barcodeText);
            image.setImageBitmap(CommonUtils.buildShareBitmap(context, barcodeText, boxWidth, boxWidth / 2, BarcodeFormat.CODE_39));
        }

        // Ticks arrive once a second and show the time left through DateHelper.formatDuration.
        long countdownTime = CommonUtils.minutesToMillis(barcodeTimerSeconds);
        // Keeps the dialog built for this coupon, so onFinish closes it even if a later
        // inflateDialog replaces the field.
        final AlertDialog timerDialog = dialog;
        final CountDownTimer mCountDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(DateHelper.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerDialog.dismiss();
            }
        };
        // Cancelling on any dismissal stops the timer from ticking into, or later dismissing, a
        // dialog the user already closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mCountDownTimer.cancel();
            }
        });
        mCountDownTimer.start();
    }
    // endregion

    // region Closing

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes whatever the dialog field holds when tapped, which is the latest dialog this
            // object inflated.
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }

            dialog.dismiss();
        }
    };

    /**
     * Read when a close button is tapped, not when it is wired, so it can be set before or after
     * the dialog is shown.
     */
    public  void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Notified only when closing goes through dismissClickListener or the general dialog's close
     * button; the coupon countdown and successful API steps do not call it.
     */
    public interface DismissListener {
        void onDismissed();
    }
    // endregion

    public  void showContactOptions(Context context) {
        // Indexes of this array map to the switch below: 0 opens an email compose, 1 opens a
        // phone-number submenu and 2 closes the chooser.
        String[] array = context.getResources().getStringArray(R.array.Invalid_data);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context,
                R.layout.month_day, array);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.registration_callcs));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        // Fixed recipient with empty subject and text; starting the activity needs
                        // the context to be an Activity.
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"customer@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        ((Activity) context).startActivity(emailIntent);
                        break;
                    case 1:
                        // Parallel arrays: labels and the numbers to dial share an index, and
                        // index 3 is kept for closing the submenu.
                        final String[] ellips = context.getResources().getStringArray(R.array.call_cs);
                        final String[] callcs_phone = context.getResources().getStringArray(R.array.callcs_phone);
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                                context,
                                R.layout.month_day, ellips);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setCancelable(false);
                        builder1.setAdapter(adapter1, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (which != 3) {
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call.
                                    callIntent.setData(Uri.parse("tel:" + callcs_phone[which]));
                                    ((Activity) context).startActivity(callIntent);
                                } else if (MembershipDialog.this.dialog != null) {
                                    // Here dialog is the submenu's DialogInterface parameter,
                                    // which hides the field, so this closes the submenu. The field
                                    // is only checked for null.
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                        break;
                    case 2:
                        // This dialog is the chooser's own DialogInterface, so only the chooser
                        // closes.
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        }).show();
    }
}
