/*
 * Lets the user pick a school from one region's list, filtering it locally as they type, or enter
 * a new name, then passes the result on in a bundle. onCreate keeps the arguments in m_Bundle.
 * onViewCreated wires the views and loads an initial region through onSelected; the country popup
 * reloads a region through the same callback. Each text change clears the selection, refilters
 * m_ListViewData and recomputes the empty bars and the Continue state. A row tap toggles m_Target.
 * Continue writes the school key, country, region and typed name into m_Bundle and opens the next
 * view. m_ListViewData is the adapter's backing list, so it is only changed in place and each
 * change is followed by notifyDataSetChanged.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Country_Codes;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fragment_Search_School extends BaseFragment implements Popup_Country_Codes.Popup_Country_Interface
{
	/**
	 * Renders m_ListViewData rows. It reads the fragment's m_Target directly, so whichever row is
	 * selected is highlighted on every redraw.
	 */
	class SearchSchoolAdapter extends ArrayAdapter<SchoolRecord>
	{
		/**
		 * Caches the two child views per row so that recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder
		{
			ImageView	profilling_img;
			TextView	school_name;
		}

		public SearchSchoolAdapter( Context context, List<SchoolRecord> list )
		{
			super( context, 0, list );
		}

		/**
		 * Both branches set the image and the background because recycled rows keep the look of
		 * their last item. Without the else branch, a highlight would reappear on unrelated rows
		 * while scrolling.
		 */
		private void fill( View row, SchoolRecord item )
		{
			ViewHolder holder = (ViewHolder) row.getTag();
			holder.school_name.setText( item.getDisplayName() );
			if( m_Target != null && m_Target.equals( item ) )
			{
				holder.profilling_img.setImageResource( AppResources.drawable.school_profilling_click );
				row.setBackgroundResource( AppResources.ColorRes.sys_lightGray );
			}
			else
			{
				row.setBackgroundColor( Color.TRANSPARENT );
				holder.profilling_img.setImageDrawable( null );
			}
		}

		/**
		 * Inflates and tags a new row only when there is no convertView; otherwise it reuses the
		 * recycled row and its ViewHolder.
		 */
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			View row = convertView;
			if( row == null )
			{
				row = LayoutInflater.from( parent.getContext() ).inflate( AppResources.Layout.search_school_row, null );
				ViewHolder holder = new ViewHolder();
				holder.profilling_img = (ImageView) row.findViewById( AppResources.Id.school_row_img_profilling );
				holder.school_name = (TextView) row.findViewById( AppResources.Id.school_row_tv_name );
				row.setTag( holder );
			}

			fill( row, this.getItem( position ) );

			return row;
		}
	}

	private ListView m_ListView;
	private boolean m_bIsFromSignup = false;
	private boolean m_CanBack = true;
	private View m_EmptyCreateBar;
	private View m_EmptyHintBar;
	private EditText m_EdSearch;
	private Button m_BtnContinue;
	/**
	 * The list the adapter shows; created in onCreate so it exists before onViewCreated hands it
	 * to the adapter.
	 */
	private List<SchoolRecord> m_ListViewData;
	private SearchSchoolAdapter m_Adapter;
	private TextView m_TvCountry;
	/**
	 * Every school of the current region, as loaded by onSelected; localSearch filters this into
	 * m_ListViewData.
	 */
	private List<SchoolRecord> m_SchoolData;
	private TextView m_TvCreate;
	/**
	 * The row the user tapped, or null. Any text change made while the fragment is resumed clears
	 * it.
	 */
	private SchoolRecord m_Target;
	/**
	 * Outgoing arguments: either the incoming bundle itself or a fresh one. Continue and the
	 * dialog buttons pass it to the next view.
	 */
	private Bundle m_Bundle = null;
	private SchoolRecord m_UnknownSchool;

	/**
	 * Matches case-insensitively on a substring of the display name, lowercasing both sides with
	 * the English locale; for example "ox" matches both "Oxford" and "Fox Hill". An empty keyword
	 * copies the whole region, and null m_SchoolData leaves the list empty.
	 */
	private void localSearch( String keyword )
	{
		m_ListViewData.clear();
		if( m_SchoolData != null )
		{
			if( keyword.equals( "" ) == false )
			{
				for( SchoolRecord s : m_SchoolData )
				{
					if( s.getDisplayName().toLowerCase( Locale.ENGLISH ).contains( keyword.toLowerCase( Locale.ENGLISH ) ) )
						m_ListViewData.add( s );
				}
			}
			else
			{
				for( SchoolRecord s : m_SchoolData )
				{
					m_ListViewData.add( s );
				}
			}
		}
		m_Adapter.notifyDataSetChanged();
	}

	private void setContinueEnabled( boolean enabled )
	{
		if( enabled )
		{
			m_BtnContinue.setTextColor( Color.WHITE );
			m_BtnContinue.setEnabled( true );
		}
		else
		{
			m_BtnContinue.setTextColor( Color.parseColor( "#8E8E9F" ) );
			m_BtnContinue.setEnabled( false );
		}
	}

	/**
	 * Same two-choice dialog as the confirm screen. Both choices forward m_Bundle to different
	 * views, so leaving the sign-up flow always passes through this dialog.
	 */
	private void showEditProfileAlertDialog()
	{

		BaseApplication.getInstance().getSession().showDialog( null,
				BaseApplication.getInstance().getResources().getString( AppResources.StringIds.sign_up_go_editprofile_msg ), 3,
				new BaseActivity.DialogAction( BaseApplication.getInstance().getResources().getString( AppResources.StringIds.edit_profile_dialog_yes ),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick( DialogInterface dialog, int id )
							{
								BaseApplication.getInstance().getServiceManager().openViewAt( 99982, m_Bundle, false );
							}
						} ), new BaseActivity.DialogAction( BaseApplication.getInstance().getResources()
						.getString( AppResources.StringIds.edit_profile_dialog_no ), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int id )
					{
						BaseApplication.getInstance().getServiceManager().openViewAt( 99995, m_Bundle, false );
					}
				} ) );
	}

	@Override
	public View getTitleBar()
	{
		FrameLayout view = new FrameLayout( getActivity() );
        view.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );

		view.setLayoutParams( params );
		LayoutInflater inflater = LayoutInflater.from( getActivity() );
		View TitleBar = inflater.inflate( AppResources.Layout.title_bar, view );

		View back_button_bg = TitleBar.findViewById( AppResources.Id.title_bar_bg );
		back_button_bg.setBackgroundColor( Color.WHITE);
		FDTTextView title = (FDTTextView) TitleBar.findViewById( AppResources.Id.textView1 );
		title.setText( AppResources.StringIds.search_school_title );
		title.setTextColor( Color.BLACK );
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx((float) 14));
		Button button = (Button) TitleBar.findViewById( AppResources.Id.button1 );
		button.setVisibility( View.INVISIBLE );
		button = (Button) TitleBar.findViewById( AppResources.Id.button2 );
		button.setVisibility( View.INVISIBLE );
		ImageView button_close = (ImageView) TitleBar.findViewById( AppResources.Id.buttonRight1 );
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button_close.getLayoutParams();
        // The compound assignment truncates back to int, so a 50px width becomes 45px.
        lp.width *= 0.9;
        lp.height *= 0.9;
		button_close.setLayoutParams( lp );
		button_close.setImageResource( AppResources.drawable.popup_delete );
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_bIsFromSignup) {
                    showEditProfileAlertDialog();
                } else {
                    BaseApplication.getInstance().getServiceManager().goBack();
                }
            }
        });
		return view;
	}

	/**
	 * Returns true at once when m_CanBack is false. In the sign-up flow it shows the dialog and
	 * returns true; otherwise it returns false.
	 */
	@Override
	public boolean onBackPress()
	{
		if( !m_CanBack )
			return true;
		if( m_bIsFromSignup )
			showEditProfileAlertDialog();
		return m_bIsFromSignup;
	}

	/**
	 * Opens the country chooser over all cached schools and preselects the country currently
	 * shown. The user's choice returns through onSelected.
	 */
	private void countryClickListener( View v )
	{
		Popup_Country_Codes countryChooser = new Popup_Country_Codes( this, SchoolCache.getAllSchools() );
		countryChooser.show();
		countryChooser.selectCountry( ( (TextView) v ).getText().toString() );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		Bundle arguments = getArguments();
		if( arguments != null )
		{
			m_Bundle = arguments;
			m_bIsFromSignup = m_Bundle.getBoolean( "IsFromSignup", false );
		}
		else
		{
			m_Bundle = new Bundle();
		}
		m_ListViewData = new ArrayList<SchoolRecord>();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView( inflater, container, savedInstanceState );
		View view = inflater.inflate( AppResources.Layout.search_school, container, false );
		return view;
	}

	@Override
	public void loginOK()
	{
	}

	/**
	 * The tag is the region key: it is stored on m_TvCountry so that Continue can send it as
	 * school_region, and it selects the schools to load.
	 */
	@Override
	public void onSelected( int flag, final String country, String scCountryName, String tag )
	{
		m_TvCountry.setText( country );
		m_TvCountry.setTag( tag );
		m_SchoolData = SchoolCache.getSchoolsByRegion( tag );

		m_ListViewData.clear();
		if( m_SchoolData != null )
		{
			for( SchoolRecord s : m_SchoolData )
				m_ListViewData.add( s );
		}
		// Clearing the search box fires the text watcher, which refilters, resets the empty bars
		// and recomputes the Continue state for the new region.
		m_EdSearch.setText( "" );
		m_Adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		m_TvCreate = (TextView) view.findViewById( AppResources.Id.school_ed_create );
		m_EmptyCreateBar = view.findViewById( AppResources.Id.school_rl_empty_create );
		m_EmptyHintBar = view.findViewById( AppResources.Id.school_rl_empty_hint );

		m_TvCountry = (TextView) view.findViewById( AppResources.Id.school_tv_country );
		m_TvCountry.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				countryClickListener( v );
			}
		} );

		m_ListView = (ListView) view.findViewById( AppResources.Id.school_list );
		m_ListView.setDivider( new ColorDrawable( Color.TRANSPARENT ) );
		m_ListView.setDividerHeight( 0 );
		m_ListView.setSelector( new ColorDrawable( Color.TRANSPARENT ) );
		m_ListView.setEmptyView( view.findViewById( AppResources.Id.school_rl_empty ) );
		m_Adapter = new SearchSchoolAdapter( view.getContext(), m_ListViewData );
		m_ListView.setAdapter( m_Adapter );
		m_ListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				SchoolRecord item = m_ListViewData.get( position );

				// Tapping the selected row deselects it and clears the search box, which shows the
				// whole region again.
				if( m_Target != null && m_Target.equals( item ) )
				{
					m_Target = null;
					m_EdSearch.setText( "" );
					setContinueEnabled( false );
				}
				else
				{
					// The text must be set before m_Target is assigned. The watcher fires inside
					// setText and nulls m_Target, so in the reverse order the new selection would
					// be lost. The filtered list still holds the item, because its name contains
					// itself.
					m_EdSearch.setText( item.getDisplayName() );
					m_Target = item;
					setContinueEnabled( true );
				}
				m_Adapter.notifyDataSetChanged();
			}
		} );

		m_BtnContinue = (Button) view.findViewById( AppResources.Id.school_btn_continue );
		m_BtnContinue.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				try
				{
					if( m_Target != null )
						m_Bundle.putString( "school_key", m_Target.schoolKey );
					else
						m_Bundle.putString( "school_key", m_UnknownSchool.schoolKey );

					// String concatenation turns a missing tag into the text "null" instead of
					// throwing.
					String tag = m_TvCountry.getTag() + "";
					String tagName = m_TvCountry.getText() + "";

					m_Bundle.putString( "school_country_name", tagName );
					m_Bundle.putString( "school_region", tag );
					m_Bundle.putString( "school_name", m_EdSearch.getText().toString() );

					BaseApplication.getInstance().getServiceManager().openViewAt( 86003, m_Bundle, false );
				}
				catch( Exception ex )
				{
					Crashlytics.log( "m_Bundle = " + m_Bundle + " m_Target = " + m_Target + " m_UnknownSchool = " + m_UnknownSchool + " m_TvCountry = " + m_TvCountry + " m_EdSearch = "
							+ m_EdSearch );
					Crashlytics.logException( ex );
				}

			}
		} );

		m_EdSearch = (EditText) view.findViewById( AppResources.Id.school_ed_search );
		m_EdSearch.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				// Selection is cleared only while the fragment is resumed; the setText("") made
				// from onSelected during setup leaves m_Target as it is.
				if( isResumed() )
				{
					m_Target = null;
				}
				String keyword = m_EdSearch.getText().toString().trim();
				if( keyword.equals( "" ) )
				{
					m_EmptyCreateBar.setVisibility( View.GONE );
					m_EmptyHintBar.setVisibility( View.VISIBLE );
				}
				else
				{
					m_EmptyCreateBar.setVisibility( View.VISIBLE );
					m_EmptyHintBar.setVisibility( View.GONE );
				}
				m_TvCreate.setText( keyword );

				localSearch( keyword );
				// When nothing matches, a non-empty keyword enables Continue so the typed name can
				// be sent as a new school; for example "xyz" with no match shows the create bar
				// with "xyz". When there are matches, Continue needs a selected row.
				if( m_ListViewData.size() == 0 )
				{
					if( keyword.equals( "" ) == false )
					{
						setContinueEnabled( true );
					}
					else
					{
						setContinueEnabled( false );
					}
				}
				else
				{
					if( m_Target == null )
					{
						setContinueEnabled( false );
					}
					else
					{
						setContinueEnabled( true );
					}
				}
				// Keeps the cursor at the end, including after a row tap replaces the text.
				m_EdSearch.setSelection( m_EdSearch.getText().toString().length() );
			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
			}

			@Override
			public void afterTextChanged( Editable s )
			{
			}
		} );

		View img_search_clear = view.findViewById( AppResources.Id.school_img_search_clear );
		img_search_clear.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				m_EdSearch.setText( "" );
			}
		} );
		// The region comes from the incoming "school_region" argument, falling back to the
		// account's country. This runs last because onSelected uses m_EdSearch, m_Adapter and the
		// bars assigned above. If no entry is found, no region loads and the list stays empty.
		CountryEntry country = SchoolCache.findConcentration( m_Bundle.getString( "school_region", ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2() ) );
		if( country != null )
		{
			onSelected( 0, country.enName, country.scName, m_Bundle.getString( "school_region", ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2() ) );
		}
	}
}
