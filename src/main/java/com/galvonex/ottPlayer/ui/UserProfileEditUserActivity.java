/*
 * Drives the screen that edits one user profile: its name, icon, privacy PIN, child mode, parental
 * PIN, parental rating and the no-children switch. buildIntent puts the profile and the caller's
 * callbacks into static fields before launch, and onCreate reads them from there to seed the
 * static switch flags and bind every control. Each change goes through a PIN dialog where one is
 * needed, then through the updateUserProfile overloads to a single network call. The success
 * callbacks flip the matching flag and redraw that area. The static dialog and check helpers let
 * other activities verify a parental PIN against the current user profile instead of the edited
 * one.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserProfileEditUserActivity extends BaseActivity {
   /**
    * Switch states are kept in static fields, so they outlive this instance and are shared with
    * any code that uses the static getters and setters below. onCreate seeds them from the
    * profile, and the success callbacks flip them.
    */
   private static Boolean bEnablePrivate = false;
   private static Boolean bEnableChildmode = false;
   private static Boolean bEnableParentalPin = false;
   private static Boolean bSexfolder = false;

   /**
    * mnextlistener is called with null when the screen closes through the close button or back.
    * mnextlistener_delete receives the profile after the user confirms deletion. Each is set by a
    * different buildIntent overload.
    */
   private static OnNextListener mnextlistener = null;
   private static OnNextListener mnextlistener_delete = null;
   private static OnNextListener mnextlistener_defaulttab = null;
   /**
    * Public so other screens can install it; it is called with null after child mode is switched
    * on or off.
    */
   public static OnNextListener mnextlistener_getmainmenu = null;
   /**
    * Profile being edited; buildIntent sets it before the activity starts. After a successful save
    * the name and icon fields are updated in place, so later comparisons see the saved values.
    */
   private static UserProfileInfo m_userprofileinfo;

   /**
    * Holds the instance itself. getContext returns it, and it is the context for the instance PIN
    * dialog and checks.
    */
   private Activity mContext = this;
   private static final String BUNDLE = "bundle";

   public static UIInfo CommonVodList;
   /**
    * Icon id currently shown. It is also handed to the picture chooser and replaced by the
    * chooser's result.
    */
   public static String m_userpic = "";
   /**
    * Points at the live instance so the static finishSelf can close it; onDestroy clears it.
    */
   public static Activity mActivity = null;
   /**
    * Shared by the static and instance reset helpers, so opening a reset dialog first dismisses
    * one that is still showing.
    */
   public static ResetPinDialogFragment mResetPinDialog;

   /**
    * True while the name field differs from the stored profile name. The close button saves the
    * name only when this is set.
    */
   Boolean isNameChanged = false;

   /**
    * Map key under which PIN dialogs and parental checks return the entered PIN.
    */
   static String PARENTAL = "ParentalPin";
   /**
    * Current parental rating code. "0" lets the no-children switch turn on without a PIN check.
    */
   String rankstop = "";

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      mActivity = this;

      setContentView(R.layout.activity_edituserprofile);
      Utils.applyWindowInsetsPadding(this);

      ButterKnife.bind(this);

      // Replaces the list that the field initializer already created.
      commonvodselected = new ArrayList<>();

      // finish only schedules the close, so the setup below still runs after the toast.
      if(!Utils.isNetworkConnected(this)){
         Toast.makeText(UserProfileEditUserActivity.this, R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
         finish();
      }

      findViewById(R.id.ll_pinarea).setVisibility(View.VISIBLE);

      // One try block covers all setup. An exception logs and leaves any later controls unbound
      // while the screen stays open.
      try {
         // With no profile stored, none of the controls below get listeners.
         if(m_userprofileinfo!=null) {

            // A main profile cannot become a child profile: the switch is hidden and a hint is
            // shown in its place.
            if(m_userprofileinfo.userProfileType.equals("main")){
               findViewById(R.id.btn_childmode).setVisibility(View.GONE);
               findViewById(R.id.tv_childmode_hint).setVisibility(View.VISIBLE);
            }

            // A non-empty profile PIN means privacy is on. A null PIN leaves the previous static
            // value and skips the redraw.
            if (m_userprofileinfo.userProfilePin != null) {
               bEnablePrivate = TextUtils.isEmpty(m_userprofileinfo.userProfilePin) ? false : true;
               updatePrivateArea();
            }

            // Only the exact string "1" turns child mode on; any other value turns it off.
            if (m_userprofileinfo.childMode.equals("1"))
               bEnableChildmode = true;
            else
               bEnableChildmode = false;
            updateChildModeArea();


            // As with child mode, only "1" turns the switch on.
            if (m_userprofileinfo.noChildren.equals("1"))
               bSexfolder = true;
            else
               bSexfolder = false;
            updateSexfolderArea();

            // Turning the switch off goes straight to the update. Turning it on needs a verified
            // parental PIN unless the rating is "0".
            findViewById(R.id.btn_sexfolder).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  if (getSexfolder())
                     updateUserProfileNoChildren();
                  else {
                     if (rankstop.equals("0"))/*不分級*/
                        updateUserProfileNoChildren();
                     else
                        popupCheckParentalPinDialog(new OnNextListener() {
                           @Override public void onNext(Object result) {
                              if (result instanceof Map) {
                                 Map map = (Map) result;

                                 // Proceeds only when the parental check returned code "1"; any
                                 // other code does nothing.
                                 if (map.containsKey("returnCode") && "1".equals(map.get("returnCode"))) {   //pin 驗證成功
                                    updateUserProfileNoChildren();
                                 }
                              }
                           }
                        });
                  }
               }
            });

            EditText nameEditText = (EditText) findViewById(R.id.edit_input_name);
            nameEditText.setText(m_userprofileinfo.userProfileName);

            // On the keyboard's done action a non-empty name is saved at once, and an empty one
            // shows a toast. Returning false lets the system still perform its default handling of
            // the action.
            nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
               @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                  if (actionId == EditorInfo.IME_ACTION_DONE) {
                     if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
                        updateUserProfileName(nameEditText.getText().toString(), null);
                     } else {
                        popToast("請輸入暱稱");
                     }
                  }
                  return false;
               }
            });

            nameEditText.addTextChangedListener(new TextWatcher() {
               @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               }

               @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
               }

               @Override public void afterTextChanged(Editable editable) {
                  // Compares against the stored name, which a successful save refreshes. Typing
                  // the original name back therefore clears the flag.
                  isNameChanged = !getUserProfileInfo().userProfileName.equals(editable.toString());
               }
            });

            TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
            // A main profile gets a greyed, non-clickable label and no click listener, so it
            // cannot be deleted from here.
            if(m_userprofileinfo.userProfileType.equals("main")){
               tv_delete.setText("主要成員無法刪除");
               tv_delete.setClickable(false);
               tv_delete.setTextColor(Color.parseColor("#AAAAAA"));
            } else {
               tv_delete.setText("刪除成員");
               tv_delete.setClickable(true);
               tv_delete.setTextColor(Color.parseColor("#FF676B"));
               // setFlags replaces the paint's flags with the underline flag alone.
               tv_delete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
               tv_delete.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                     // The delete dialog reports a Boolean. Only true forwards the profile to the
                     // delete listener, and this screen does not finish itself here.
                     UserProfileDeleteDialogFragment.newInstance(getUserProfileInfo(), new OnNextListener() {
                        @Override public void onNext(Object result) {
                           if (result instanceof Boolean) {
                              if ((Boolean) result) {
                                 if (getNextListenerDelete() != null)
                                    getNextListenerDelete().onNext(getUserProfileInfo()); //刪除Ｃｈｉｌｄ
                              }
                           }
                        }
                     }).showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");
                  }
               });
            }

            try {
               // Tablets request image size key "2" and phones "1". A failure to build or load the
               // URL is only logged.
               m_userpic = m_userprofileinfo.userProfileIconImageId;
               String ppicName = getResources().getBoolean(R.bool.is_tablet)? "2" : "1";
               String url = OttService.getHamiVideoImage(UserProfileEditUserActivity.this, ppicName, m_userpic);
               Picasso.get().load(url).into((ImageView) findViewById(R.id.iv_picedit));
            } catch (Exception e) {
               e.printStackTrace();
            }


            // Picking an icon sends only the new icon id, through the seven-argument overload. The
            // reply is not checked for code "1": any response redraws the icon with size key "1"
            // and stores the id on the profile.
            findViewById(R.id.iv_picedit).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  UserProfileChoosePictureDialogFragment upcpdf = UserProfileChoosePictureDialogFragment.newInstance(new OnNextListener() {
                     @Override
                     public void onNext(Object result) {
                        m_userpic = (String)result;
                        try {
                           updateUserProfile(getUserProfileInfo().userProfileId, "", m_userpic, "", "", "", new OnNextListener() {
                              @Override
                              public void onNext(Object result) {
                                 String url = OttService.getHamiVideoImage(UserProfileEditUserActivity.this, "1", m_userpic);
                                 Picasso.get().load(url).into((ImageView) findViewById(R.id.iv_picedit));
                                 getUserProfileInfo().userProfileIconImageId = m_userpic;
                                 popSettingSuccessToast();
                              }
                           });
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  });
                  // Hands the current icon id to the chooser through its static field before the
                  // dialog is shown.
                  UserProfileChoosePictureDialogFragment.m_userpic = m_userpic;
                  upcpdf.showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");
               }
            });


            // A non-empty parental PIN means one is set. This decides whether rating changes
            // verify a PIN or set a new one.
            bEnableParentalPin = TextUtils.isEmpty(m_userprofileinfo.parentalPin) ? false : true;

            updateParentalPinArea();

            // Rating buttons send these codes: none "0", R18 "4", R15 "6", R12 "3", R6 "2".
            // updateParentRatingArea maps the same codes back to the slider image.
            findViewById(R.id.fl_sb_none).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  updateRating("0");
               }
            });

            findViewById(R.id.fl_sb_r18).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  updateRating("4");
               }
            });

            findViewById(R.id.fl_sb_r15).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  updateRating("6");
               }
            });

            findViewById(R.id.fl_sb_r12).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  updateRating("3");
               }
            });

            findViewById(R.id.fl_sb_r6).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  updateRating("2");
               }
            });

            // Seeded before the first redraw. A code missing from the switch in
            // updateParentRatingArea leaves the slider image unchanged.
            rankstop = m_userprofileinfo.parentalRating;
            updateParentRatingArea();

            // A changed, non-empty name is saved first, and the screen notifies and finishes only
            // inside the success callback. If the save never reports success, the screen stays
            // open.
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  if (isNameChanged && !TextUtils.isEmpty(nameEditText.getText().toString())) {
                     updateUserProfileName(nameEditText.getText().toString(), new OnNextListener() {
                        @Override public void onNext(Object result) {
                           if(getNextListener() != null) getNextListener().onNext(null);
                           finish();
                        }
                     });
                  } else {
                     if(getNextListener() != null) getNextListener().onNext(null);
                     finish();
                  }
               }
            });
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Back closes without saving a pending name edit, unlike the close button.
    */
   @Override public void onBackPressed() {
      if (getNextListener() != null) getNextListener().onNext(null);

      finish();
   }

   @Override public void onDestroy() {
      super.onDestroy();

      // Cleared so finishSelf does nothing once this instance is gone.
      mActivity = null;
   }

   /**
    * Rebinds the child-mode switch to match bEnableChildmode. When off, a tap opens the
    * confirmation dialog and the PIN, rating and no-children sections are shown. When on, a tap
    * needs a verified parental PIN, and those sections are hidden.
    */
   public void updateChildModeArea(){
      if(!bEnableChildmode) {
         findViewById(R.id.btn_childmode).setBackgroundResource(R.mipmap.ic_switch_off);
         findViewById(R.id.btn_childmode).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               ShowConfirmChildmodeDialog(getContext(UserProfileEditUserActivity.this));
            }
         });

         findViewById(R.id.root_container).setBackgroundColor(Color.parseColor("#181818"));

         findViewById(R.id.ll_pinarea_container).setVisibility(View.VISIBLE);

         findViewById(R.id.ll_rank_container).setVisibility(View.VISIBLE);

         findViewById(R.id.ll_sexfolder_container).setVisibility(View.VISIBLE);

      } else {
         findViewById(R.id.btn_childmode).setBackgroundResource(R.mipmap.ic_switch_on);
         findViewById(R.id.btn_childmode).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               UserProfileEditUserActivity.this.popupCheckParentalPinDialog(new OnNextListener() {
                  @Override public void onNext(Object result) {
                     // checkParentalPin always delivers a HashMap holding returnCode and the
                     // entered PIN.
                     HashMap map = (HashMap<String, String>) result;
                     if (map.get("returnCode").equals("1")) {
                        // Disabling sends the PIN just verified, because
                        // updateUserProfileChildmode passes a PIN only when disabling.
                        updateUserProfileChildmode(false,(String)map.get(PARENTAL), new OnNextListener(){
                           @Override
                           public void onNext(Object result) {
                              bEnableChildmode = false;
                              // After the server accepts, the profile list is fetched again and
                              // the area redrawn in its off state. The main-menu listener is then
                              // told to refresh.
                              OttService.fetchUserProfileList(getContext(UserProfileEditUserActivity.this));
                              findViewById(R.id.btn_childmode).setBackgroundResource(R.mipmap.ic_switch_off);
                              updateChildModeArea();
                              if (mnextlistener_getmainmenu != null)
                                 mnextlistener_getmainmenu.onNext(null);
                           }
                        });
                     }
                  }
               });
            }
         });

         findViewById(R.id.root_container).setBackgroundResource(R.drawable.repeatbg);

         findViewById(R.id.ll_pinarea_container).setVisibility(View.GONE);

         findViewById(R.id.ll_rank_container).setVisibility(View.GONE);

         findViewById(R.id.ll_sexfolder_container).setVisibility(View.GONE);
      }

   }

   /**
    * Confirms switching to child mode. If a parental PIN already exists, child mode is enabled
    * directly. Otherwise the user first sets a PIN, which is saved, and only after that save
    * returns code "1" is child mode enabled. The dialog closes as soon as either path starts.
    */
   public void ShowConfirmChildmodeDialog(final Activity activity){
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      LayoutInflater factory = activity.getLayoutInflater();
      View layout = factory.inflate(R.layout.dialog_userprofile_enablechildmode, null);
      builder.setView(layout);
      final AlertDialog dialog = builder.create();

      TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);

      tv_desc.setText(Html.fromHtml(
         "<font color=\"#FFFFFF\">"+
            "    兒童成員僅能觀看「<b>影劇館·兒童內容</b>」<br>"+
            "為確保安全，切換前須設定 <b>分級密碼</b><br>" +
            "按下 <b>確認</b> 可切換兒童成員，或設定分級密碼"+
         "</font>"
      ));
      Button Nobutton = (Button)layout.findViewById(R.id.btn_cancel);
      Nobutton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            dialog.dismiss();
         }
      });

      Button Yesbutton = (Button)layout.findViewById(R.id.btn_ok);
      Yesbutton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if(bEnableParentalPin)
               UserProfileEditUserActivity.this.updateUserProfileChildmode( true, null,  new OnNextListener() {
                  @Override
                  public void onNext(final Object result) {
                     bEnableChildmode = true;
                     OttService.refreshDeviceSessionSync(getContext(UserProfileEditUserActivity.this));
                     OttService.fetchUserProfileList(getContext(UserProfileEditUserActivity.this));
                     activity.findViewById(R.id.btn_childmode).setBackgroundResource(R.mipmap.ic_switch_on);
                     updateChildModeArea();
                     if (mnextlistener_getmainmenu != null) mnextlistener_getmainmenu.onNext(null);
                  }
               });
            else
               UserProfileEditUserActivity.this.popupSetParentalPinDialog(new OnNextListener() {
                  @Override public void onNext(Object result) {
                     if (result instanceof Map) {
                        Map map = (Map) result;
                        if (map.containsKey(PARENTAL)) {
                           String code;
                           if (map.get(PARENTAL) != null) {
                              code = map.get(PARENTAL).toString();
                              // The six-argument overload sends only the new parental PIN, with
                              // empty strings for the old PINs.
                              UserProfileEditUserActivity.this.updateUserProfile(getUserProfileInfo().userProfileId, "", null, "", code, new OnNextListener() {
                                 @Override public void onNext(Object result) {
                                    if (result instanceof OttResponse) {
                                       String code = ((OttResponse)result).getCode();
                                       if("1".equals(code)) {

                                          // This path is reached only when no PIN was set, so the
                                          // flip turns the flag on before the area redraws.
                                          bEnableParentalPin = !bEnableParentalPin; //控制狀態呈現

                                          UserProfileEditUserActivity.this.updateParentalPinArea();

                                          // Child mode is enabled only after the new parental PIN
                                          // has been accepted, so the two requests run one after
                                          // the other.
                                          UserProfileEditUserActivity.this.updateUserProfileChildmode( true, null,  new OnNextListener() {
                                             @Override
                                             public void onNext(final Object result) {
                                                bEnableChildmode = true;
                                                OttService.fetchUserProfileList(getContext(UserProfileEditUserActivity.this));
                                                activity.findViewById(R.id.btn_childmode).setBackgroundResource(R.mipmap.ic_switch_on);
                                                updateChildModeArea();
                                                if (mnextlistener_getmainmenu != null) mnextlistener_getmainmenu.onNext(null);
                                             }
                                          });
                                       }
                                    }
                                 }
                              });
                           }
                        }
                     }
                  }
               });

            dialog.dismiss();
         }
      });

      dialog.show();
   }

   /**
    * Only the switch image depends on bSexfolder; its click listener is bound once in onCreate.
    */
   public void updateSexfolderArea(){
      if(bSexfolder) {
         findViewById(R.id.btn_sexfolder).setBackgroundResource(R.mipmap.ic_switch_on);
      } else {
         findViewById(R.id.btn_sexfolder).setBackgroundResource(R.mipmap.ic_switch_off);
      }
   }

   /**
    * Rebinds the privacy switch. When off, a tap asks for a new PIN in mode "0" and sends it as
    * the new profile PIN. When on, a tap asks for the current PIN, checks it with the server, then
    * sends it as the old PIN with an empty new PIN to clear it.
    */
   public void updatePrivateArea(){
      if(!bEnablePrivate) {
         findViewById(R.id.btn_private).setBackgroundResource(R.mipmap.ic_switch_off);
         findViewById(R.id.btn_private).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               UserProfilePinDialogFragment.newInstance("0", new OnNextListener() {
                  @Override public void onNext(Object result) {
                     if (result instanceof String) {
                        String pin = (String) result;
                        // The old PIN is empty and the new PIN is the one entered. The flag flips
                        // only when the reply code is "1".
                        updateUserProfile(getUserProfileInfo().userProfileId,  "", pin, null, null,  new OnNextListener() {
                           @Override public void onNext(Object result) {
                              if (result instanceof OttResponse) {
                                 OttResponse response = (OttResponse) result;
                                 if("1".equals(response.getCode())) {
                                    bEnablePrivate = !bEnablePrivate; //控制狀態呈現
                                    updatePrivateArea();
                                    popSettingSuccessToast();
                                 }
                              }
                           }
                        });
                     }
                  }
               }).showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");
            }
         });
      } else {
         findViewById(R.id.btn_private).setBackgroundResource(R.mipmap.ic_switch_on);
         findViewById(R.id.btn_private).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               AlertDialog.Builder builder = new AlertDialog.Builder(getContext(UserProfileEditUserActivity.this));

               View layout = getLayoutInflater().inflate(R.layout.dialog_userprofile_pin, null);
               builder.setView(layout);
               final AlertDialog dialog = builder.create();

               TextView reset_pin = layout.findViewById(R.id.reset_pin);
               reset_pin.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     LOG.d("忘記PIN");
                     // Opens the reset flow for the profile PIN. Its result is ignored, and the
                     // PIN dialog closes.
                     resetPinDialog("resetUserProfilePin", new OnNextListener() {
                        @Override public void onNext(Object result) {
                        }
                     });
                     dialog.dismiss();
                  }
               });

               TextView cancel = layout.findViewById(R.id.dialog_cancel);
               cancel.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     dialog.dismiss();
                  }
               });

               TextView confirm = layout.findViewById(R.id.dialog_confirm);
               confirm.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     EditText mainPin = layout.findViewById(R.id.et_edit);
                     final String code = mainPin.getText().toString();

                     // Unlike the parental check, this check passes the server's OttResponse
                     // straight to the listener.
                     checkUserProfilePin(getUserProfileInfo().userProfileId, code, new OnNextListener() {
                        @Override public void onNext(Object result) {
                           if (result instanceof OttResponse) {
                              OttResponse response = (OttResponse) result;
                              if("1".equals(response.getCode())) {
                                 // Sending the verified PIN as the old value and an empty new
                                 // value is the request that turns privacy off.
                                 updateUserProfile(getUserProfileInfo().userProfileId,  code,"", null, null,  new OnNextListener() {
                                    @Override public void onNext(Object result) {
                                       if (result instanceof OttResponse) {
                                          OttResponse response = (OttResponse) result;
                                          if("1".equals(response.getCode())) {
                                             bEnablePrivate = !bEnablePrivate; //控制狀態呈現
                                             updatePrivateArea();
                                             // The dialog closes only on success, so a wrong PIN
                                             // leaves it open for another try.
                                             dialog.dismiss();
                                             popSettingSuccessToast();
                                          }
                                       }
                                    }
                                 });
                              }
                           }
                        }
                     });
                  }
               });

               TextView title = layout.findViewById(R.id.dialog_title);
               title.setText("輸入隱私保護密碼");

               TextView textView = layout.findViewById(R.id.dialog_content);
               textView.setText("請輸入4位數字");

               // Input is capped at 4 characters.
               setEditTextMaxLength(layout.findViewById(R.id.et_edit), 4);

               dialog.show();
            }
         });
      }
   }

   /**
    * Rebinds the parental PIN row. When set, the button changes the PIN: verify the old one, ask
    * for a new one, then send both. When not set, it asks for a new PIN and sends it with an empty
    * old PIN, turning the flag on after code "1".
    */
   public void updateParentalPinArea(){
      if(bEnableParentalPin) {
         TextView status = (TextView)findViewById(R.id.parental_pin_tv_status);
         status.setText("已設定");
         TextView btn = (TextView)findViewById(R.id.parental_pin_tv_btn);
         btn.setText(getText(R.string.parental_pin_modify));
         btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               popupCheckParentalPinDialog(new OnNextListener() {
                  @Override public void onNext(Object result) {
                     if (result instanceof Map) {
                        Map map = (Map) result;
                        if (map.containsKey("returnCode") && "1".equals(map.get("returnCode"))) {
                           if (map.containsKey(PARENTAL) && map.get(PARENTAL) != null) {
                              final String parentalPin = map.get(PARENTAL).toString();

                              popupSetParentalPinDialog(new OnNextListener() {
                                 @Override public void onNext(Object result) {
                                    if (result instanceof Map) {
                                       Map map = (Map) result;
                                       if (map.containsKey(PARENTAL)) {
                                          String code;
                                          if (map.get(PARENTAL) != null) {
                                             code = map.get(PARENTAL).toString();
                                             // Sends the old verified PIN and the new one. The
                                             // flag is not flipped, since a PIN stays set.
                                             updateUserProfile(getUserProfileInfo().userProfileId, "", null, parentalPin, code, new OnNextListener() {
                                                @Override public void onNext(Object result) {
                                                   if (result instanceof OttResponse) {
                                                      String code = ((OttResponse)result).getCode();
                                                      if("1".equals(code)) {
                                                         popSettingSuccessToast();
                                                      }
                                                   }
                                                }
                                             });
                                          }
                                       }
                                    }
                                 }
                              });
                           }
                        }
                     }
                  }
               });
            }
         });
      } else {
         TextView status = (TextView)findViewById(R.id.parental_pin_tv_status);
         status.setText("尚未設定");
         TextView btn = (TextView)findViewById(R.id.parental_pin_tv_btn);
         btn.setText(getText(R.string.parental_pin_setting));
         btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               popupSetParentalPinDialog(new OnNextListener() {
                  @Override public void onNext(Object result) {
                     if (result instanceof Map) {
                        Map map = (Map) result;
                        if (map.containsKey(PARENTAL)) {
                           String code;
                           if (map.get(PARENTAL) != null) {
                              code = map.get(PARENTAL).toString();
                              // An empty old PIN with a new value creates the parental PIN.
                              updateUserProfile(getUserProfileInfo().userProfileId, "", null, "", code, new OnNextListener() {
                                 @Override public void onNext(Object result) {
                                    if (result instanceof OttResponse) {
                                       String code = ((OttResponse)result).getCode();
                                       if("1".equals(code)) {
                                          bEnableParentalPin = !bEnableParentalPin; //控制狀態呈現
                                          updateParentalPinArea();
                                          popSettingSuccessToast();
                                       }
                                    }
                                 }
                              });
                           }
                        }
                     }
                  }
               });
            }
         });
      }
   }

   public void popToast(String message) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
   }

   /**
    * Shown by the PIN checks when the server error body matches their wrong-PIN code.
    */
   public void popPinFailToast() {
      popToast("輸入密碼有誤，請重試");
   }

   public void popSettingSuccessToast() {
      popToast("設定完成");
   }

   /**
    * Saves a new name through the seven-argument overload with the other fields empty. The
    * callback runs for any server response. It stores the name locally, clears isNameChanged and
    * then passes the response to the caller's callback if one was given.
    */
   public void updateUserProfileName(final String name, final OnNextListener callback) {
      updateUserProfile(getUserProfileInfo().userProfileId, name, "",  "", "", "", new OnNextListener() {
         @Override public void onNext(Object result) {
            getUserProfileInfo().userProfileName = name;
            popSettingSuccessToast();

            isNameChanged = false;

            if (callback != null) callback.onNext(result);
         }
      });
   }
   /**
    * Enabling sends "1" with a null PIN. Disabling sends "0" with the given PIN. Name and icon go
    * as null and the rating and no-children fields as empty strings.
    */
   public void updateUserProfileChildmode(final boolean enable, String pin, final OnNextListener callback) {
      updateUserProfile(m_userprofileinfo.userProfileId,  null, null, "", enable?"1":"0", enable?null:pin, "", new OnNextListener() {
         @Override public void onNext(Object result) {
            popSettingSuccessToast();

            if (callback != null) callback.onNext(result);
         }
      });
   }

   /**
    * Requests the opposite of the current switch. For example, with bSexfolder false the request
    * sends "1", and after a reply of code "1" the flag becomes true and the switch redraws on.
    */
   public void updateUserProfileNoChildren() {
      String code = bSexfolder?"0":"1";
      updateUserProfile(m_userprofileinfo.userProfileId,  "", "", "", "", code, new OnNextListener() {
         @Override public void onNext(Object result) {
            if (result instanceof OttResponse) {
               OttResponse response = (OttResponse) result;
               if("1".equals(response.getCode())) {

                  bSexfolder = !bSexfolder; //控制狀態呈現
                  updateSexfolderArea();

                  popSettingSuccessToast();
               }
            }
         }
      });
   }

   /**
    * Shows the PIN fragment in mode "1". A String result is wrapped in a map under PARENTAL for
    * the callback; any other result type is dropped without calling back.
    */
   public void popupSetParentalPinDialog(final OnNextListener callback) {
      UserProfilePinDialogFragment.newInstance("1", new OnNextListener() {
         @Override public void onNext(Object result) {
            Map retMap = null ;
            if (result instanceof String) {
               final String pin = (String) result;
               retMap= new HashMap<String, String>();
               retMap.put(PARENTAL, pin);
               if (callback != null) callback.onNext(retMap);
            }
         }
      }).showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");
   }

   /**
    * Declared at field level, so it is created with the instance; onCreate then assigns a new
    * list.
    */
   ArrayList<String> commonvodselected = new ArrayList<>();

   /**
    * Profile fields plus the parental PIN; both profile PIN fields go as null.
    */
   public void updateUserProfile(String userProfileId, String userProfileName, String userProfileIconImageId, String parentalRating, String childMode, String parentalPin, String noChildren, OnNextListener listener){
      updateUserProfile(userProfileId, userProfileName, null, null, userProfileIconImageId, parentalPin, null, parentalRating, childMode, noChildren, listener);
   }

   /**
    * Profile fields only; every PIN field goes as null.
    */
   public void updateUserProfile(String userProfileId, String userProfileName, String userProfileIconImageId, String parentalRating, String childMode, String noChildren, OnNextListener listener){
      updateUserProfile(userProfileId, userProfileName, null, null, userProfileIconImageId, null, null, parentalRating, childMode, noChildren, listener);
   }

   /**
    * PIN fields only; name, icon, rating, child mode and no-children go as empty strings.
    */
   public void updateUserProfile(String userProfileId, String userProfilePin, String newUserProfilePin, String parentalPin, String newParentalPin, OnNextListener listener){
      updateUserProfile(userProfileId, "", userProfilePin, newUserProfilePin, "", parentalPin, newParentalPin, "", "", "", listener);
   }

   /**
    * Every overload ends here. With no session id it returns silently and no callback runs.
    * Otherwise the OttService request is flat-mapped onto RxHelper's availability stream and bound
    * to this activity's lifecycle. A response refreshes the device session and is passed to the
    * listener whatever its code, so callers that care check for "1". Errors are only logged.
    */
   public void updateUserProfile(final String userProfileId, String userProfileName, String userProfilePin, String newUserProfilePin, String userProfileIconImageId, String parentalPin, String newParentalPin, String parentalRating, String childMode, String noChildren, final OnNextListener listener) {
      String sessionID = AccountManager.getSessionId(getApplicationContext());
      if (TextUtils.isEmpty(sessionID)) {
         return;
      }

      RxHelper.observeAvailability(this.getApplicationContext()) .compose(bindToLifecycle()) .flatMap(RxHelper.gateOnNetwork(this, OttService.updateUserProfile(getContext(this), sessionID,
            userProfileId, userProfileName, userProfilePin, newUserProfilePin, userProfileIconImageId, parentalPin, newParentalPin, parentalRating, childMode, noChildren)))
         .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this.getApplicationContext(), "UPDATE_USER_PROFILE") {
            @Override public void onNext(OttResponse result) {
               super.onNext(result);
               LOG.d("updateUserProfile result: " + result.toString());
               // With no listener, the session refresh is skipped as well.
               if(listener != null){
                  OttService.refreshDeviceSessionSync(UserProfileEditUserActivity.getContext(UserProfileEditUserActivity.this));
                  listener.onNext(result);
               }
            }
            @Override public void onError(Throwable e) {
               super.onError(e);
               LOG.d("updateUserProfile onError:" + e.getMessage());
            }
         });
   }

   /**
    * Replaces every existing input filter on the field with a single length filter.
    */
   public static void setEditTextMaxLength(final EditText editText, int length) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
   }

   /**
    * Image names do not follow the code order: "2" uses rank4, "3" rank3, "4" rank1 and "6" rank2.
    * An unknown code leaves the slider and hint unchanged.
    */
   public void updateParentRatingArea() {
      switch (rankstop) {
         case "0":
            findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank0);
            ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看所有影片不需分級密碼");
            break;
         case "2":
            findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank4);
            ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「保護級」以上影片須分級密碼");
            break;
         case "3":
            findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank3);
            ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「輔12級」以上影片須分級密碼");
            break;
         case "4":
            findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank1);
            ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「限制級」影片須分級密碼");
            break;
         case "6":
            findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank2);
            ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「輔15級」以上影片須分級密碼");
            break;
         default:
            break;
      }
   }

   /**
    * With a parental PIN set, the PIN is verified and only the rating is sent. Without one, the
    * user sets a PIN first, and the new PIN and the rating go out in one request. For example,
    * with no PIN a tap on R15 sends "6" together with the new PIN, after which the flag turns on
    * and rankstop becomes "6".
    */
   public void updateRating(final String rank){
      if (bEnableParentalPin) {
         popupCheckParentalPinDialog(new OnNextListener() {
            @Override public void onNext(Object result) {
               if (result instanceof Map) {
                  Map map = (Map) result;

                  if (map.containsKey("returnCode")) {
                     String code = (String)map.get("returnCode");
                     if("1".equals(code)){
                        // Neither this callback nor the one below checks the reply code; any
                        // response updates rankstop and redraws.
                        updateUserProfile(getUserProfileInfo().userProfileId, "", "", rank, "", "", new OnNextListener(){
                           @Override
                           public void onNext(Object result) {
                              rankstop = rank;
                              updateParentRatingArea();
                              popSettingSuccessToast();
                           }
                        });
                     }
                  }
               }
            }
         });
      } else {
         popupSetParentalPinDialog(new OnNextListener() {
            @Override public void onNext(Object result) {
               if (result instanceof Map) {
                  Map map = (Map) result;
                  if (map.containsKey(PARENTAL)) {
                     String code;
                     if (map.get(PARENTAL) != null) {
                        code = map.get(PARENTAL).toString();
                        // Full call: empty name, empty old profile PIN, null new profile PIN,
                        // empty icon, empty old parental PIN, then the new PIN and the rank.
                        updateUserProfile(getUserProfileInfo().userProfileId, "", "", null, "", "", code, rank, "", "", new OnNextListener() {
                           @Override public void onNext(Object result) {
                              bEnableParentalPin = !bEnableParentalPin; //控制狀態呈現
                              updateParentalPinArea();

                              rankstop = rank;
                              updateParentRatingArea();
                              popSettingSuccessToast();
                           }
                        });
                     }
                  }
               }
            }
         });
      }
   }

   /**
    * Asks for the parental PIN and checks it against the edited profile. The dialog closes as soon
    * as the check is sent. The callback receives the result map only if the server answers; an
    * error with the wrong-PIN code shows a toast instead.
    */
   public void popupCheckParentalPinDialog(final OnNextListener callback) {
      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

      View layout = getLayoutInflater().inflate(R.layout.dialog_userprofile_pin, null);
      builder.setView(layout);
      final AlertDialog dialog = builder.create();

      TextView reset_pin = layout.findViewById(R.id.reset_pin);
      reset_pin.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            LOG.d("忘記PIN");
            // Forgotten-PIN link opens the reset flow for the parental PIN; the reset result is
            // ignored.
            resetPinDialog("resetParentalPin", new OnNextListener() {
               @Override public void onNext(Object result) {
               }
            });
            dialog.dismiss();
         }
      });

      TextView cancel = layout.findViewById(R.id.dialog_cancel);
      cancel.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            dialog.dismiss();
         }
      });

      TextView confirm = layout.findViewById(R.id.dialog_confirm);
      confirm.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            EditText mainPin = layout.findViewById(R.id.et_edit);
            final String parentalPin = mainPin.getText().toString();


            checkParentalPin(getUserProfileInfo().userProfileId, parentalPin, callback);
            dialog.dismiss();
         }
      });

      TextView title = layout.findViewById(R.id.dialog_title);
      title.setText("輸入分級密碼");

      TextView content = layout.findViewById(R.id.dialog_content);
      content.setText("請輸入4位數字");

      setEditTextMaxLength(layout.findViewById(R.id.et_edit), 4);

      dialog.show();
   }

   /**
    * When no check is needed, the callback runs at once with null, so callers must accept a null
    * result as well as the result map.
    */
   public static void CheckParentalPinProcedure(Context context , boolean bcheckParentalPin, final OnNextListener callback) {
      if (bcheckParentalPin)
         popupCheckParentalPinDialog(context, callback);
      else
         callback.onNext(null);
   }

   /**
    * Static form for other screens. The context must be an Activity for the inflater. The check it
    * starts treats the context as an RxAppCompatActivity, and the reset link as a
    * FragmentActivity. It checks the PIN of Utils' current user profile, not the edited one.
    */
   public static void popupCheckParentalPinDialog(final Context context, final OnNextListener callback) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);

      LayoutInflater factory = ((Activity)context).getLayoutInflater();
      final View layout = factory.inflate(R.layout.dialog_userprofile_pin, null);
      builder.setView(layout);
      final AlertDialog dialog = builder.create();

      TextView reset_pin = layout.findViewById(R.id.reset_pin);
      reset_pin.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            LOG.d("忘記PIN");
            resetPinDialog(context, "resetParentalPin", new OnNextListener() {
               @Override public void onNext(Object result) {
               }
            });
            dialog.dismiss();
         }
      });


      TextView cancel = layout.findViewById(R.id.dialog_cancel);
      cancel.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            dialog.dismiss();
         }
      });

      TextView confirm = layout.findViewById(R.id.dialog_confirm);
      confirm.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            EditText mainPin = layout.findViewById(R.id.et_edit);
            final String parentalPin = mainPin.getText().toString();

            checkParentalPin(context, Utils.getCurrentUserProfile().userProfileId, parentalPin, callback);
            dialog.dismiss();
         }
      });

      TextView title = layout.findViewById(R.id.dialog_title);
      title.setText("輸入分級密碼");

      TextView content = layout.findViewById(R.id.dialog_content);
      content.setText("請輸入4位數字");

      setEditTextMaxLength(layout.findViewById(R.id.et_edit), 4);

      dialog.show();
   }

   /**
    * Closes any reset dialog still showing, then opens one for the edited profile. The purpose
    * string tells the reset dialog which PIN to reset.
    */
   public void resetPinDialog(final String accountManagerPurpose, OnNextListener callback) {
      if (mResetPinDialog != null && mResetPinDialog.isShowing()) mResetPinDialog.dismiss();
      mResetPinDialog = ResetPinDialogFragment.newInstance(m_userprofileinfo.userProfileId, accountManagerPurpose);
      mResetPinDialog.setOnNextListener(callback);
      mResetPinDialog.showDialog(getSupportFragmentManager(), "RESET_PIN_DIALOG");
   }

   /**
    * Same as the instance form, but for the current user profile and using the given context's
    * fragment manager.
    */
   public static void resetPinDialog(final Context context, final String accountManagerPurpose, OnNextListener callback) {
      if (mResetPinDialog != null && mResetPinDialog.isShowing()) mResetPinDialog.dismiss();
      mResetPinDialog = ResetPinDialogFragment.newInstance(Utils.getCurrentUserProfile().userProfileId, accountManagerPurpose);
      mResetPinDialog.setOnNextListener(callback);
      mResetPinDialog.showDialog(((FragmentActivity)context).getSupportFragmentManager(), "RESET_PIN_DIALOG");
   }

   /**
    * Returns silently with no session id. A server response becomes a map of returnCode and the
    * entered PIN, so callers can reuse the verified PIN, for example when disabling child mode or
    * changing the PIN.
    */
   public void checkParentalPin(final String userProfileId, final String parentalPin, final OnNextListener listener){
      String sessionID = AccountManager.getSessionId(getApplicationContext());
      if (TextUtils.isEmpty(sessionID)) {
         return;
      }

      RxHelper.observeAvailability(this.getApplicationContext())
         .compose(bindToLifecycle())
         .flatMap(RxHelper.gateOnNetwork(this,
           OttService.checkParentalPin(mContext, sessionID, userProfileId, parentalPin)))
         .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this.getApplicationContext(),
            false) {
            @Override public void onNext(OttResponse result) {
               super.onNext(result);
               Map retMap= new HashMap<String, String>();
               retMap.put("returnCode",result.getCode());
               retMap.put(PARENTAL, parentalPin);


               if (listener != null) listener.onNext(retMap);
            }

            @Override public void onError(Throwable t) {
               super.onError(t);
               // The error is cast to ResponseException and its body compared with a fixed code;
               // only a match shows the wrong-PIN toast.
               if (((ResponseException)t).getResponseBody().equals("22008-105")) {
                  popPinFailToast();
               }
            }
         });

   }

   /**
    * Same session gate and request flow as checkParentalPin, but the listener gets the raw
    * OttResponse. The wrong-PIN toast is tied to a different error body.
    */
   public void checkUserProfilePin(final String userProfileId, final String userProfilePin, final OnNextListener listener){
      String sessionID = AccountManager.getSessionId(getApplicationContext());
      if (TextUtils.isEmpty(sessionID)) {
         return;
      }

      RxHelper.observeAvailability(this.getApplicationContext())
         .compose(bindToLifecycle())
         .flatMap(RxHelper.gateOnNetwork(this,
           OttService.checkUserProfilePin(mContext, sessionID, userProfileId, userProfilePin)))
         .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this.getApplicationContext(),
            false) {
            @Override public void onNext(OttResponse result) {
               super.onNext(result);

               LOG.d("checkUserProfilePin result: " + result.toString());
               if (listener != null) {
                  listener.onNext(result);
               }
            }
            @Override public void onError(Throwable t) {
               super.onError(t);
               if (((ResponseException)t).getResponseBody().equals("22006-105")) {
                  popPinFailToast();
               }
            }
         });

   }

   /**
    * Static check for other screens. The cast ties the subscription to the context's lifecycle, so
    * the context must be an RxAppCompatActivity. On a wrong-PIN error body it shows the toast
    * directly, since popPinFailToast is an instance method.
    */
   public static void checkParentalPin(final Context context, final String userProfileId, final String parentalPin, final OnNextListener listener){
      String sessionID = AccountManager.getSessionId(context);
      if (TextUtils.isEmpty(sessionID)) {
         return;
      }

      RxHelper.observeAvailability(context)
         .compose(((RxAppCompatActivity) context).bindToLifecycle())
         .flatMap(RxHelper.gateOnNetwork(context,
           OttService.checkParentalPin(context, sessionID, userProfileId, parentalPin)))
         .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context,
            false) {
            @Override public void onNext(OttResponse result) {
               super.onNext(result);
               Map retMap= new HashMap<String, String>();
               retMap.put("returnCode",result.getCode());
               retMap.put(PARENTAL, parentalPin);

               if (listener != null) listener.onNext(retMap);
            }

            @Override public void onError(Throwable t) {
               super.onError(t);
               if (((ResponseException)t).getResponseBody().equals("22008-105")) {
                  Toast.makeText(context, "輸入密碼有誤，請重試", Toast.LENGTH_SHORT).show();
               }            }
         });
   }

   static public OnNextListener getNextListener() {
      return mnextlistener;
   }

   static public OnNextListener getNextListenerDelete() {
      return mnextlistener_delete;
   }

   static public UserProfileInfo getUserProfileInfo() {
      return m_userprofileinfo;
   }

   /**
    * These setters let other screens preset the flags. onCreate overwrites child mode, no-children
    * and parental PIN whenever a profile is stored, but privacy only when the profile PIN is
    * non-null.
    */
   static public Boolean getEnablePrivate() {
      return bEnablePrivate;
   }

   static public void setEnablePrivate(Boolean enable) {
      bEnablePrivate = enable;
   }

   static public Boolean getEnableParentalPin() {
      return bEnableParentalPin;
   }

   static public void setEnableParentalPin(Boolean enable) {
      bEnableParentalPin = enable;
   }

   static public Boolean getSexfolder() {
      return bSexfolder;
   }

   static public void setSexfolder(Boolean enable) {
      bSexfolder = enable;
   }

   static public void setEnableChildmode(Boolean enable) {
      bEnableChildmode = enable;
   }

   static public void setOnNextListener_delete(OnNextListener listener) {
      mnextlistener_delete = listener;
   }

   /**
    * Stores the profile and callbacks in static fields and returns an intent with an empty bundle;
    * call it before starting the activity. This overload sets the delete and default-tab listeners
    * but not the close listener, so a close listener from an earlier call stays in place.
    */
   public static Intent buildIntent(final Context context, UserProfileInfo userprofileinfo, OnNextListener<String> callback_defaulttab, OnNextListener<UserProfileInfo> callback) {
      Intent intent = new Intent(context, UserProfileEditUserActivity.class);

      Bundle bundle = new Bundle();
      intent.putExtra(BUNDLE, bundle);

      mnextlistener_defaulttab = callback_defaulttab;
      mnextlistener_delete = callback;
      m_userprofileinfo = userprofileinfo;

      return intent;
   }

   /**
    * Sets the close listener and the profile. The delete listener keeps whatever value it had
    * before.
    */
   public static Intent buildIntent(final Context context, UserProfileInfo userprofileinfo, OnNextListener<String> callback) {
      Intent intent = new Intent(context, UserProfileEditUserActivity.class);

      Bundle bundle = new Bundle();
      intent.putExtra(BUNDLE, bundle);

      mnextlistener = callback;
      m_userprofileinfo = userprofileinfo;

      return intent;
   }

   /**
    * Lets other code close the screen without holding a reference to it. A failure while finishing
    * is only logged.
    */
   static public void finishSelf()
   {
      try {
         if(mActivity!=null)
            mActivity.finish();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Returns the instance's mContext field, which is the activity itself.
    */
   static public Activity getContext(UserProfileEditUserActivity activity){
      return activity.mContext;
   }

   /**
    * Converts dp to pixels for the current display density, adding 0.5 before truncating so the
    * result rounds to nearest. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
    */
   public int DPPixels(int dp) {
      Resources r = getResources();
      int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics())+0.5f);
      return px;
   }
   /**
    * Float form of the same conversion, for fractional dp. For example, 0.5 dp at density 3 gives
    * 1.5 + 0.5 = 2 pixels.
    */
   public int DPPixels(float fdp) {
      Resources r = getResources();
      int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fdp, r.getDisplayMetrics())+0.5f);
      return px;
   }
}
