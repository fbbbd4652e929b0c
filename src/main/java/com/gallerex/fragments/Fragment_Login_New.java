/*
 * Hosts a login screen that swaps among three child pages (index, sign-in, sign-up) inside one
 * scroll view. It routes their actions, and the results from the account and social event buses,
 * to app navigation. The children call back through a single LoginEvent, which either switches the
 * visible page or starts a password login, verification, password reset or country popup.
 * Event-bus callbacks are registered only between onResume and onPause and are turned into
 * messages on m_Handler, so navigation runs on the main thread. A third-party login stores the
 * returned profile in fields; later mapping and account-creation events copy those fields into the
 * shared bundle or a profile update, first downloading the avatar on a worker thread when one is
 * given.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources.drawable;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.popup.Popup_Country_Codes;
import com.gallerex.thridparty.SmsProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class Fragment_Login_New extends BaseFragment implements
		Popup_Country_Codes.Popup_Country_Interface {
	// Constants:
	public static final String LOGIN_PAGE_MODE = "LoginPageMode";
	/**
	 * Bundle key under which the third-party UserType is passed on when the account is not yet
	 * mapped.
	 */
	public static final String ThirdPartyType = "ThirdPartyType";
	
	/**
	 * Message codes for m_Handler's what field; RESULT_OK here is a local code, not
	 * Activity.RESULT_OK.
	 */
	public static final int RESULT_OK = 222;
	public static final int MSG_ERROR = 111;
	public static final int RESET_PASSWORD = 333;
	public static final int CREATE_LOGIN = 444;

	/**
	 * Each page mode carries the tag used both as the child fragment's tag in the container and as
	 * the value of the LOGIN_PAGE_MODE argument.
	 */
	public enum LoginPageMode {
		INDEX("index"), SIGNIN("signin"), SIGNUP("signup");
	
		String m_strTag;
		
		LoginPageMode(String pTag) {
			m_strTag = pTag;
		}
		
		@Override
		public String toString() {
			return m_strTag;
		}
		
		/**
		 * Any tag other than "signin" or "signup", including the empty default passed from
		 * onCreateView, yields INDEX; a null tag throws because equals is called on it.
		 */
		public static LoginPageMode getValue(String pTag) {
			if(pTag.equals(SIGNIN.toString()))
				return SIGNIN;
			
			else if(pTag.equals(SIGNUP.toString()))
				return SIGNUP;
			
			else
				return INDEX;
		}

	}

	// Variable:
	private ImageView m_imgBack, m_imgClose;
	/**
	 * The three child pages are created once in onCreate and added together to the same container;
	 * after that only their visibility changes.
	 */
	private Fragment m_fragmentIndex, m_fragmentSignIn, m_fragmentSignUp;
	/**
	 * Arguments of this fragment, or a new bundle when none were given; it is filled with
	 * navigation and profile keys and passed to the openViewAt calls here.
	 */
	private Bundle m_Bundle = null;
	private Handler m_Handler = null;
	private ScrollView m_scrollView;
	/**
	 * Display height in pixels, compared in the layout listener with the bottom of the sign-in
	 * field.
	 */
	private int m_nScreenHeight;
	/**
	 * Set when switching to the sign-in page, so the next global layout pass is skipped instead of
	 * scrolling.
	 */
	private boolean m_bOnChange;

	/**
	 * Profile of the last successful third-party authorization, set in thirdPartyLogin; any key
	 * missing from the returned map leaves its field null.
	 */
	private LoginManager.UserType  m_enThirdPartyType;
	private String m_strThirdPartyID;
	private String m_strThirdPartyImg;
	private String m_strThirdPartyName;
	private String m_strThirdPartyGender;
	private String m_strThirdPartyEmail;
	/**
	 * Downloaded avatar file, kept until the profile update finishes and then deleted on
	 * SocialUserEvent.
	 */
	private File m_uriImg = null;

	/**
	 * Callbacks shared by the three child pages, so each can drive this fragment without knowing
	 * the others.
	 */
	public interface LoginEvent {
		public void switchContent(LoginPageMode pMode);

		public void forgotPassword();

		public void verify(SmsProvider pType);

		public void login(String pID, String pPSWMD);
		
		public void showCountryPopup(String pInit, YamlParser pParser);
	}
	
	/**
	 * Shows one child page and hides the other two in one transaction; the back icon is visible on
	 * sub-pages and the close icon only on the index. The keyboard is hidden and the scroll reset
	 * to the top first, so the new page starts unscrolled. The child fragments must already be
	 * added, which onCreateView does before its first call.
	 */
	private void changeContent(LoginPageMode pMode) {
		BaseApplication.getInstance().getSession().hideKeyboard();

		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		m_scrollView.scrollTo(0, 0);

		switch (pMode) {
		case INDEX:
			m_imgBack.setVisibility(View.INVISIBLE);

			m_imgClose.setVisibility(View.VISIBLE);

			transaction.show(m_fragmentIndex);
			transaction.hide(m_fragmentSignIn);
			transaction.hide(m_fragmentSignUp);

			transaction.commit();
			break;
		case SIGNIN:
			m_bOnChange = true;
			m_imgBack.setVisibility(View.VISIBLE);
			m_imgClose.setVisibility(View.INVISIBLE);
			
			transaction.hide(m_fragmentIndex);
			transaction.show(m_fragmentSignIn);
			transaction.hide(m_fragmentSignUp);

			transaction.commit();
			break;
		case SIGNUP:

			// Opening sign-up drops any stored deep link, as the close button and back on the
			// index also do.
			PreferenceCache.getInstance().removeKey("DeepLink");
			
			m_imgBack.setVisibility(View.VISIBLE);
			m_imgClose.setVisibility(View.INVISIBLE);

			transaction.hide(m_fragmentIndex);
			transaction.hide(m_fragmentSignIn);
			transaction.show(m_fragmentSignUp);

			transaction.commit();
			break;

		default:
			break;
		}

	}

	// set Fragment:
	private void initFragment() {
		// One anonymous listener is handed to all three children, so its methods always act on
		// this fragment's state and bundle.
		LoginEvent event = new LoginEvent() {

			@Override
			public void switchContent(LoginPageMode pMode) {
				changeContent(pMode);
			}

			@Override
			public void forgotPassword() {
				BaseApplication.getInstance().getServiceManager().openViewAt(99986, m_Bundle, false);
			}

			@Override
			public void verify(SmsProvider pType) {
				// The verification target travels in the shared bundle under "VerifyTag", along
				// with whatever arguments were already there.
				m_Bundle.putSerializable("VerifyTag", pType);
				BaseApplication.getInstance().getServiceManager().openViewAt(99999, m_Bundle, false);
			}

			@Override
			public void login(String pID, String pPSWMD) {
				// The ID is checked before the password, so with both empty only the missing-ID
				// toast appears; both strings must be non-null.
				if (pID.equals(""))
					Toast.makeText(getActivity(),
							getString(StringIds.login_no_id), Toast.LENGTH_LONG)
							.show();
				else if (pPSWMD.equals(""))
					Toast.makeText(getActivity(),
							getString(StringIds.login_no_pswd),
							Toast.LENGTH_LONG).show();
				else {
					ForexApplication.getInstance2().getDataManager().getAccountData()
							.loginByPassword(LoginManager.LoginMethod.ID_EMAIL, pID, pPSWMD);
					// The login result arrives later through onEvent(LoginResult), not from this
					// call.
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
				}

			}

			@Override
			public void showCountryPopup(String pInit, YamlParser pParser) {
				// The chosen country comes back through onSelected, which forwards it to the
				// sign-up page; the initial code is selected after show.
				Popup_Country_Codes popupCountry = new Popup_Country_Codes(Fragment_Login_New.this, pParser);
				popupCountry.show();
				popupCountry.selectCountry(pInit);

			}

		};
		m_fragmentIndex = new Fragment_Login_Index(event);
		m_fragmentSignUp = new Fragment_Login_Signup(event);
		// The sign-up page gets this fragment's arguments, so it sees the keys passed to the login
		// screen.
		m_fragmentSignUp.setArguments(m_Bundle);
		m_fragmentSignIn = new Fragment_Login_SignIn(event);
	}

	/**
	 * Downloads the third-party avatar to a fixed temp.png under the external Download/TempPhoto
	 * folder, replacing any earlier file, and returns it. It returns null on any I/O error,
	 * including a malformed URL or a file that cannot be created.
	 */
	private File downloadUserImage(boolean isFromFacebook) {
		File file = null;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection httpsCon = null;
		try {
			URL url = new URL(m_strThirdPartyImg);
			String sdTempPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Download/TempPhoto";
			File fileTemp = new File(sdTempPath);
			if (!fileTemp.exists()) {
				fileTemp.mkdirs();
			}

			file = new File(fileTemp, "temp.png");

			// For the Facebook graph URL an HttpURLConnection is kept, so the finally block can
			// disconnect it; the other path only closes the stream.
			if (isFromFacebook) {
				httpsCon = (HttpURLConnection) url
						.openConnection();
				is = httpsCon.getInputStream();
			} else {
				URLConnection ucon = url.openConnection();
				is = ucon.getInputStream();
			}

			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 50 bytes and grows as bytes are appended, so the whole image is
			// held in memory before the file is written.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpsCon != null)
				httpsCon.disconnect();
		}

		return file;
	}

	/**
	 * Returns false so this screen reports no deep-link handling of its own; the RESULT_OK branch
	 * calls the base version explicitly.
	 */
	@Override
	public boolean checkDeepLink() {
		return false;
	}

	/**
	 * Hooks for the two third-party buttons; a subclass can override them to use other providers.
	 */
	protected void customThirdParty1() {
		thirdPartyLogin(LoginManager.UserType.FaceBook);
	}

	protected void customThirdParty2() {
		thirdPartyLogin(LoginManager.UserType.Twitter);
	}
	
	/**
	 * The second button gets an image but is then hidden, so only the first provider's button
	 * shows.
	 */
	protected void customView(View pMainView) {
		((ImageView) pMainView.findViewById(Id.login_thirdparty_btn1)).setImageResource(drawable.btn_signin_facebook);
		((ImageView) pMainView.findViewById(Id.login_thirdparty_btn2)).setImageResource(drawable.btn_signin_twitter);
		
		((ImageView) pMainView.findViewById(Id.login_thirdparty_btn2)).setVisibility(View.GONE);
	}
	
	@Override
	public View getTitleBar() {
		return null;
	}
	
	@Override
	public void loginOK() {
	}

	/**
	 * On a sign-up or sign-in page, back returns to the index and reports the press as handled. On
	 * the index it clears the stored deep link and returns false, leaving back to the caller.
	 */
	@Override
	public boolean onBackPress() {
		boolean isHidden = m_fragmentIndex.isHidden();
		if (isHidden)
			changeContent(LoginPageMode.INDEX);
		
		else 
			PreferenceCache.getInstance().removeKey("DeepLink");
		

		return isHidden;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// variable:
		m_Bundle = getArguments();
		if (null == m_Bundle)
			m_Bundle = new Bundle();

		// init Fragment:
		initFragment();
		// The handler is created here on the main thread; the event-bus callbacks post to it, so
		// navigation calls run there whichever thread delivered the event.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case MSG_ERROR:
					BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
					break;
				case RESULT_OK:
					// "TabIndex" is a string: "2" selects tab 2, while a non-numeric value only
					// prints the exception and navigation continues.
					String tag = m_Bundle.getString("TabIndex");
					if (tag != null) {
						try {
							int index = Integer.valueOf(tag);

							BaseApplication.getInstance().getServiceManager().selectTab(index);

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// "ViewID" defaults to 0 when absent, which takes the final goBack branch; a
					// positive ID opens that view.
					int viewID = m_Bundle.getInt("ViewID");

					if (viewID > 0) {
						BaseApplication.getInstance().getServiceManager().openViewAt(viewID, m_Bundle, false);
					} else if (viewID == -99999) {
						// The base class's deep-link check decides first; if it handled the link,
						// goBack is skipped.
						if(Fragment_Login_New.super.checkDeepLink())
							break;
					
					
						BaseApplication.getInstance().getServiceManager().goBack();
					} else
						BaseApplication.getInstance().getServiceManager().goBack();
					
					break;
				case RESET_PASSWORD:
					BaseApplication.getInstance().getServiceManager().openViewAt(99987, m_Bundle, false);
					break;
				case CREATE_LOGIN:

					// After the account is created, the profile is pushed with the third-party
					// name, email and gender, with null values sent as empty strings.
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
					if (m_strThirdPartyImg == null) {
						ForexApplication.getInstance2().getSocialManager().getSocialVotes()
								.updateUserProfile(m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "",
										m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
										m_strThirdPartyGender == null ? "" : m_strThirdPartyGender,
										null, null);
					} else {
						new Thread(new Runnable() {
							// This handler is built while the Runnable is constructed, which
							// happens inside m_Handler's handleMessage. It therefore binds to the
							// main thread, and the profile update below runs there, not on the
							// worker thread.
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// A null obj means the download failed, so the profile is
									// updated without a picture.
									if (msg.obj == null) {
										ForexApplication
												.getInstance2()
												.getSocialManager()
												.getSocialVotes()
												.updateUserProfile(m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "",
														m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
														m_strThirdPartyGender == null ? "" : m_strThirdPartyGender,
														null,
														null);
									} else {
										m_uriImg = (File) msg.obj;
										ForexApplication
												.getInstance2()
												.getSocialManager()
												.getSocialVotes()
												.updateUserProfile(m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "",
														m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
														m_strThirdPartyGender == null ? "" : m_strThirdPartyGender,
														Uri.fromFile(m_uriImg),
														null);
									}
								}
							};

							public void run() {
								Looper.prepare();

								Message msg = new Message();
								// A URL starting with the Facebook graph prefix takes the
								// HttpURLConnection path of downloadUserImage.
								msg.obj = downloadUserImage(m_strThirdPartyImg
										.startsWith("http://graph.facebook.com/"));
								handler.sendMessage(msg);

								Looper.myLooper().quit();
								Looper.loop();
							}
						}).start();

					}
					break;
				}

			}
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The screen height is taken once per view creation, before the layout listener can run.
		DisplayMetrics dT = new DisplayMetrics();
		BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(dT);
		m_nScreenHeight = dT.heightPixels;

		// view:
		View mainView = inflater.inflate(Layout.login_main_new_new, null);

		// variable:
		m_scrollView = (ScrollView) mainView.findViewById(Id.login_main_scroll);
		m_imgBack = (ImageView) mainView.findViewById(Id.login_main_img_back);
		m_imgClose = (ImageView) mainView
				.findViewById(Id.login_main_img_close);


		// event:
		m_imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back icon only acts on a sub-page; on the index it is invisible anyway.
				if (m_fragmentIndex.isHidden())
					changeContent(LoginPageMode.INDEX);
			}
		});

		m_imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PreferenceCache.getInstance().removeKey("DeepLink");
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});

		customView(mainView);
		
		// init Fragment:
		getChildFragmentManager().beginTransaction().add(Id.login_main_container, m_fragmentIndex, LoginPageMode.INDEX.toString())
				.add(Id.login_main_container, m_fragmentSignIn, LoginPageMode.SIGNIN.toString())
				.add(Id.login_main_container, m_fragmentSignUp, LoginPageMode.SIGNUP.toString()).commit();

		changeContent(LoginPageMode.getValue(m_Bundle.getString(LOGIN_PAGE_MODE, "")));
		// Removing the key makes the requested start page a one-time choice.
		m_Bundle.remove(LOGIN_PAGE_MODE);

		mainView.findViewById(Id.login_thirdparty_btn1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customThirdParty1();
					}
				});

		mainView.findViewById(Id.login_thirdparty_btn2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customThirdParty2();
					}
				});

		// When already logged in, the requested tab and view are opened after the view is laid
		// out, using the same "TabIndex" parsing as the RESULT_OK branch; an absent "ViewID"
		// passes 0.
		if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK) {
			mainView.post(new Runnable() {

				@Override
				public void run() {
					String tag = m_Bundle.getString("TabIndex");
					if (tag != null) {
						try {
							int index = Integer.valueOf(tag);

							BaseApplication.getInstance().getServiceManager().selectTab(index);

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					BaseApplication.getInstance().getServiceManager().openViewAt(m_Bundle.getInt("ViewID"), m_Bundle, false);
				}
			});
		}

		return mainView;
	}

	/**
	 * Account creation, successful login and every failure are each mapped to one handler message;
	 * the message is sent rather than acted on, so the work happens on the handler's thread.
	 */
	public void onEvent(final LoginManager.LoginResult pLoginResult) {
		if (pLoginResult.action == LoginManager.LoginAction.CREATELOGIN) {
			if (pLoginResult.success) {
				Message msg = Message.obtain();
				msg.what = CREATE_LOGIN;
				m_Handler.sendMessage(msg);

			} else {
				Message msg = Message.obtain();
				msg.what = MSG_ERROR;
				msg.obj = pLoginResult.errorMessage;
				m_Handler.sendMessage(msg);
			}

		} else if (pLoginResult.isSuccessfulLogin()) {
			Message msg = Message.obtain();
			msg.what = RESULT_OK;
			m_Handler.sendMessage(msg);

		} else {
			Message msg = Message.obtain();
			msg.what = MSG_ERROR;
			msg.obj = pLoginResult.errorMessage;
			m_Handler.sendMessage(msg);
		}
	}

	/**
	 * Only timeout and failure states produce MSG_ERROR; other states obtain a message and leave
	 * it unsent.
	 */
	public void onEvent(final LoginManager.LoginStateEvent pEvent) {
		final Message msg = Message.obtain();

		switch (pEvent.state) {
		case LOGIN_TIMEOUT:
			msg.what = MSG_ERROR;
			msg.obj = pEvent.state.toString();
			m_Handler.sendMessage(msg);
			break;

		case LOGIN_FAIL:
			msg.what = MSG_ERROR;
			msg.obj = pEvent.state.toString();
			m_Handler.sendMessage(msg);
			break;
		}
	}

	/**
	 * Result of checking whether the third-party account is linked. A bound account and one still
	 * under mapping only log, and a mapped one does nothing here. For the other states, the stored
	 * third-party profile is copied into the shared bundle before navigation.
	 */
	public void onEvent(final LoginManager.MappingInfo pPMInfo) {
		if (pPMInfo.isBound) {
			Logger.error("devlog", "getThirdPartyMapping error");

		} else {
			if (pPMInfo.status == LoginManager.MappingInfo.MappingState.UnderMapping) {
				Logger.error("devlog", "phase2-2");
			} else {
				if (pPMInfo.status != LoginManager.MappingInfo.MappingState.Mapped) {
					m_Bundle.putString("id", m_strThirdPartyID);
					m_Bundle.putString("username", m_strThirdPartyName);
					m_Bundle.putString("sex", m_strThirdPartyGender);
					m_Bundle.putString("serving_url", m_strThirdPartyImg);
					m_Bundle.putSerializable(ThirdPartyType, m_enThirdPartyType);

					if (pPMInfo.status == LoginManager.MappingInfo.MappingState.NotMapped) {
						Logger.error("devlog", "phase2-1");

						m_Bundle.putSerializable(
								"SignUpModeTag",
								Fragment_SignUP.SignUpMode.Customize);
						String verifyMail;
						// The identifier from the mapping result takes priority; an empty or null
						// one falls back to the email from authorization.
						if (TextUtils.isEmpty(pPMInfo.identifier))
							verifyMail = this.m_strThirdPartyEmail;
						else
							verifyMail = pPMInfo.identifier;

						m_Bundle.putString("VerifyMail",verifyMail);
						m_Bundle.putString("email",verifyMail);

						// Navigation is posted to the UI thread because the event may arrive on
						// another thread.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								BaseApplication.getInstance().getServiceManager().openViewAt(99998, m_Bundle, false);
							}
						});

					} else {
						// Other unmapped states pass on the authorization email and open a
						// different view.
						m_Bundle.putString("email", m_strThirdPartyEmail);

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								BaseApplication.getInstance().getServiceManager().openViewAt(86014,m_Bundle,false);
							}
						});
					}
				}
			}
		}
	}
	
	public void onEvent(final LoginManager.PhoneUsageEvent pPhoneUsage) {
		final Activity activity = getActivity();

		// Ignores the event when the fragment is detached or has no view, since the update touches
		// the sign-up page.
		if(null != activity && null != getView()) {
			activity.runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
						BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
						
						// Only a visible sign-up page receives the phone usage result.
						if(!m_fragmentSignUp.isHidden())
							((Fragment_Login_Signup) m_fragmentSignUp).phoneUsageUpdate(pPhoneUsage);
					
				}
			});
		}
	}

	/**
	 * Arrives after the profile update. The temporary avatar is deleted first so it is not left on
	 * storage; then the social login is sent and the user is asked whether to edit the profile.
	 */
	public void onEvent(SocialService.SocialUserEvent pEvent) {

		if (m_uriImg != null) {
			m_uriImg.delete();
			m_uriImg = null;
		}
		DataManager2.getInstance().getAccountData().sendSocialLogin();
		BaseApplication.getInstance().getServiceManager().hideTransitionSafely();

		BaseApplication.getInstance().getSession().showDialog (
				null,
				BaseApplication.getInstance().getResources().getString(StringIds.sign_up_go_editprofile_msg),
				3,
				new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(StringIds.edit_profile_dialog_yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The flag tells the opened view that it follows sign-up.
						m_Bundle.putBoolean("IsFromSignup", true);
						BaseApplication.getInstance().getServiceManager().openViewAt(99982, m_Bundle, false);
					}
				}),
				new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(StringIds.edit_profile_dialog_no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseApplication.getInstance().getServiceManager().openViewAt(99995, m_Bundle, false);
					}
				}));	
		
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here pairs with registration in onResume, so events reach this fragment
		// only while it is resumed.
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
	}

	/**
	 * Called by the country popup; forwards the choice to the sign-up page, which is the
	 * Fragment_Login_Signup created in initFragment.
	 */
	@Override
	public void onSelected(int id, String name, String contryCode,
			String phoneCode) {
		((Fragment_Login_Signup) m_fragmentSignUp).changeCountry(id, name, contryCode,
				phoneCode);
	}

	@Override
	public void onStart() {
		super.onStart();
		View rootView = getView();
		
		// The layout listener is tied to start and stop; getView is null when no view was created.
		if(null != rootView)
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(m_listenerGlobal);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		View rootView = getView();
		
		if(null != rootView)
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(m_listenerGlobal);
	}

	/**
	 * Stores the profile from a successful authorization; the mapping result arrives later as a
	 * MappingInfo event, which reads these fields.
	 */
	protected final void thirdPartyLogin(final LoginManager.UserType pType) {
		ForexApplication.getInstance2().getMainActivity().authorizeLogin(pType, this,
				new MainActivity.LoginSuccessCallback() {

					@Override
					public void onSuccess(Map<String, String> userInfo) {
						m_strThirdPartyID = userInfo.get("id");
						m_strThirdPartyEmail = userInfo.get("email");
						m_strThirdPartyName = userInfo.get("username");
						m_strThirdPartyGender = userInfo.get("sex");
						m_strThirdPartyImg = userInfo.get("serving_url");
						m_enThirdPartyType = pType;
					}
				});
	}

	/**
	 * Keeps the sign-in fields in view when the layout changes, such as when the keyboard opens;
	 * the first pass after switching to sign-in is skipped through m_bOnChange.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener m_listenerGlobal = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			if(m_bOnChange)
				m_bOnChange = false;
			
			else if(!m_fragmentSignIn.isHidden()) {
				View edtTop = ((Fragment_Login_SignIn) m_fragmentSignIn).getTopEditText();
				if (null != edtTop) {
	
					int[] location = new int[2];
					edtTop.getLocationOnScreen(location);
					Rect rect = new Rect(location[0], location[1], location[0] + edtTop.getWidth(), location[1] + edtTop.getHeight());
					// The field's bottom is compared with the display height. If 50dp converts to
					// 150px on a 1920px screen and the bottom is at 1000, the 920px gap exceeds
					// 150, so the view scrolls to the field's top within its parent. A bottom
					// within 150px of the edge, or exactly at it, resets the scroll to 0.
					if(rect.bottom != m_nScreenHeight && m_nScreenHeight - rect.bottom > AppUtils.dpToPx(50.0F)) {
						int nHeight = edtTop.getTop();
						m_scrollView.scrollTo(0, nHeight);
					
					} else
						m_scrollView.scrollTo(0, 0);
				}
			}
		}

	};
}
