/*
 * Supplies the racing game's settings to the inherited main activity: its name, client version,
 * server host, layout and view ids, background drawables, tab buttons and push sender. Menu picks
 * become page paths passed to loadPage, while the splash intent and sound lookups build the
 * package name from the inherited packageNumber. Every getter returns a constant or a freshly
 * built value, so none of the methods here hold state of their own.
 */
package com.belratix.racing12;

import android.content.Intent;
import android.view.MenuItem;

import com.belratix.base.Storm8MainActivity;

public class Main extends Storm8MainActivity {
        static final String     APP_NAME       = "Racing Live";

	public static final String CLIENT_VERSION = "a1.58";
	private static final boolean IS_QA = false;
	public static final String HOST_PREFIX = "rl.game.example";
	public static final String QA_HOST_PREFIX  = "qa.rl.game.example";
	public static final String PF_SECRET = "PF_SECRET_PLACEHOLDER";

	@Override
	public boolean isQA()
	{
		return IS_QA;
	}
	
	@Override 
	public String getAppName()
	{
		return APP_NAME;
	}

	@Override
	public String getHostPrefix() {
            // IS_QA is fixed at false, so this returns HOST_PREFIX unless a subclass overrides
            // isQA.
            return isQA() ? QA_HOST_PREFIX : HOST_PREFIX;
        }

	@Override
	public String getClientVersion() {
		return CLIENT_VERSION;
	}

	@Override
	public String getPfSecret() {
		return PF_SECRET;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays false for any item id not listed below; otherwise it takes loadPage's result,
		// which is returned unchanged.
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.home:
			handled = loadPage("/home.php");
			break;
		case R.id.missions:
			handled = loadPage("/missions.php");
			break;
		case R.id.battle:
			handled = loadPage("/fight.php");
			break;
		case R.id.equipment:
			handled = loadPage("/cars.php");
			break;
		case R.id.investment:
			handled = loadPage("/investment.php");
			break;
		case R.id.recruit:
			handled = loadPage("/group.php");
			break;
		}
		return handled;
	}

	@Override
	public int getMainLayout() {
		return R.layout.main;
	}	

	@Override
	public int getContentId() {
		return R.id.content;
	}
	
	@Override
	public int getWebViewId() {
		return R.id.webview;
	}
	
	@Override
	public int getMenuId() {
		return R.menu.menu;
	}

    @Override
	public int getBankBg() {
    	return R.drawable.bg_bank;
    }
    
    @Override
	public int getDefaultBg() {
    	return R.drawable.bg_default;
    }
    
    @Override
	public int getEquipmentBg() {
    	return R.drawable.bg_equipment;
    }
    
    @Override
	public int getFightBg() {
    	return R.drawable.bg_fight;
    }
    
    @Override
	public int getHospitalBg() {
    	return R.drawable.bg_hospital;
    }
    
    @Override
	public int getMissionsBg() {
    	return R.drawable.bg_missions;
    }

    @Override
	public Intent getIntent() {
    	// The package name is rebuilt at run time rather than read from this class: when
    	// packageNumber is 12, the action becomes "com.belratix.racing12.SPLASH". When it is 0,
    	// no number is appended.
    	String packageName = "com.belratix.racing";
		if (packageNumber != 0)
			packageName += packageNumber;
		return new Intent(packageName+".SPLASH");
    }

    @Override
	public int getSoundResource(String fileName) {
		// Built the same way as in getIntent, so with packageNumber 12 the lookup searches package
		// com.belratix.racing12.
		String packageName = "com.belratix.racing";
		if (packageNumber != 0)
			packageName += packageNumber;
    	// Resources.getIdentifier returns 0 when no raw resource named fileName exists in that
    	// package, so callers get 0 for an unknown sound.
    	return getApplicationContext().getResources().getIdentifier(fileName, "raw", packageName);
    }

	@Override
	public int getTabBarId() {
		return R.id.tab_bar;
	}

	@Override
	public int getTabButtonLayout() {
		return R.layout.tab_button;
	}

	@Override
	public int getTabButtonBgId() {
		return R.id.button_bg;
	}

	@Override
	public int getTabButtonImageId() {
		return R.id.button_image;
	}

	@Override
	public int getTabButtonLabelId() {
		return R.id.button_label;
	}

	@Override
	public TabButtonInfo[] getTabButtons() {
	
	    // A new array is built on each call; each entry pairs a drawable, a label and a page path,
	    // e.g. the Race tab opens /fight.php.
	    return new TabButtonInfo[] {
	    		
	    		new TabButtonInfo(R.drawable.tab_button_home, "Home", "/home.php"),
				new TabButtonInfo(R.drawable.tab_button_missions, "Street", "/missions.php"),
				new TabButtonInfo(R.drawable.tab_button_attack, "Race", "/fight.php"),
				new TabButtonInfo(R.drawable.tab_button_equipment, "Cars", "/equipment.php"),
				new TabButtonInfo(R.drawable.tab_button_recruit, "Recruit", "/group.php")      
	    };
	}

	@Override
	public String getC2DMSenderId() {
		// Reuses the receiver's constant so both classes report one sender address.
		return C2DMReceiver.C2DM_SENDER;
	}

	@Override
	public String getAdMobId() {
		return "";
	}
}
