/*
 * Loads the app's feature switches and branding strings from Android resources into static
 * constants, so other classes can read them without a Context. Each value is read through the
 * CloudApp singleton's application context when this class is first initialized, so that singleton
 * must already exist before any field here is touched.
 */
package com.melvolin.conference;

import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

public final class AppConfig
{
  /**
   * These flags come from R.bool resources, so a build variant or resource overlay can change them
   * without code changes, and they stay fixed for the life of the process.
   */
  public static final boolean canRecharge = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.can_recharge);
  public static final boolean canRegister = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.can_register);
  public static final boolean canUpdate = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.can_update);
  public static final boolean canWxShare = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.can_wxshare);
  public static final boolean hasHomepage = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.has_homepage);
  public static final boolean hasHotline = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.has_hotline);
  public static final String homepageUrl = CloudApp.getInstance().getApplicationContext().getString(R.string.default_homepage);
  public static final String hotline = CloudApp.getInstance().getApplicationContext().getString(R.string.default_hotline);
  public static final boolean isAgent = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.is_daili);
  /**
   * AppEnv lowercases this value to name the app's external storage folder, so the resource must
   * not be null.
   */
  public static final String oemKey = CloudApp.getInstance().getApplicationContext().getString(R.string.oemkey);
  public static final boolean showCharge = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.show_charge);
  public static final boolean showCompanyInfo = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.show_company_info);
  public static final boolean showPropaganda = CloudApp.getInstance().getApplicationContext().getResources().getBoolean(R.bool.show_propagrada);
  public static final String webSite = CloudApp.getInstance().getApplicationContext().getString(R.string.websvr);
}
