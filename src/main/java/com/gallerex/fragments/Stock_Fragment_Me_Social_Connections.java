package com.gallerex.fragments;

public class Stock_Fragment_Me_Social_Connections extends Fragment_Me_Social_Connections
{
	/**
	 * Calling super here would bring back the base class's view customization.
	 */
	@Override
	protected void customView()
	{
		// Intentionally empty: the base customization is skipped.
	}
}
