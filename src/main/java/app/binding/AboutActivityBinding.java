/*
 * Collects the root plus twenty-four child views of the mine_activity_about layout into one
 * object: arrow images, the media and official-contact rows, the title bar, the copy button and
 * the email, web, privacy and version texts. Callers either inflate the layout here or hand an
 * existing root to bind. Both paths converge on bind, which resolves every id against the root
 * before calling the constructor. The fields are final and nothing is looked up again after
 * construction, so views swapped into the hierarchy later are not reflected.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView emTv;

  /**
   * The arrow images share one type and differ only by id, so swapping two ids in bind would bind
   * the wrong arrow with no error, because the type still matches.
   */
  @NonNull
  public final AppCompatImageView douyinArrow;

  @NonNull
  public final AppCompatImageView facebookArrow;

  @NonNull
  public final AppCompatImageView instagramArrow;

  @NonNull
  public final AppCompatImageView twitterArrow;

  @NonNull
  public final AppCompatImageView youtubeArrow;

  @NonNull
  public final AppCompatImageView officialWebArrow;

  @NonNull
  public final AppCompatImageView wecomArrow;

  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * Each row is bound as a ConstraintLayout; the generic result of findChildViewById is cast at
   * the assignment in bind, so if the layout changes a row's class, bind fails there with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutMediaBilibili;

  @NonNull
  public final ConstraintLayout layoutMediaDouyin;

  @NonNull
  public final ConstraintLayout layoutMediaWechat;

  @NonNull
  public final ConstraintLayout layoutMediaWeibo;

  @NonNull
  public final ConstraintLayout layoutMediaXhs;

  @NonNull
  public final ConstraintLayout layoutOfficialEmail;

  @NonNull
  public final ConstraintLayout layoutOfficialWeb;

  @NonNull
  public final ConstraintLayout layoutWecom;

  @NonNull
  public final LinearLayout termsAndConditions;

  /**
   * The title bar is found by title_bar, an id the feedback screen binding also uses; ids are
   * resource-wide ints, so each binding resolves it only within its own root.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView copyEmailButton;

  @NonNull
  public final AppCompatTextView officialEmailText;

  @NonNull
  public final AppCompatTextView officialWebText;

  @NonNull
  public final TextView privacyAgreementText;

  @NonNull
  public final AppCompatTextView versionText;

  public AboutActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView emTv,
      @NonNull AppCompatImageView douyinArrow, @NonNull AppCompatImageView facebookArrow,
      @NonNull AppCompatImageView instagramArrow, @NonNull AppCompatImageView twitterArrow,
      @NonNull AppCompatImageView youtubeArrow, @NonNull AppCompatImageView officialWebArrow,
      @NonNull AppCompatImageView wecomArrow, @NonNull AppCompatImageView logoImage,
      @NonNull ConstraintLayout layoutMediaBilibili,
      @NonNull ConstraintLayout layoutMediaDouyin, @NonNull ConstraintLayout layoutMediaWechat,
      @NonNull ConstraintLayout layoutMediaWeibo, @NonNull ConstraintLayout layoutMediaXhs,
      @NonNull ConstraintLayout layoutOfficialEmail, @NonNull ConstraintLayout layoutOfficialWeb,
      @NonNull ConstraintLayout layoutWecom, @NonNull LinearLayout termsAndConditions,
      @NonNull TitleBar titleBar, @NonNull ShapeTextView copyEmailButton,
      @NonNull AppCompatTextView officialEmailText, @NonNull AppCompatTextView officialWebText,
      @NonNull TextView privacyAgreementText, @NonNull AppCompatTextView versionText) {
    // Every field is final, so each is set exactly once here and never reassigned.
    this.rootLayout = rootLayout;
    this.emTv = emTv;
    this.douyinArrow = douyinArrow;
    this.facebookArrow = facebookArrow;
    this.instagramArrow = instagramArrow;
    this.twitterArrow = twitterArrow;
    this.youtubeArrow = youtubeArrow;
    this.officialWebArrow = officialWebArrow;
    this.wecomArrow = wecomArrow;
    this.logoImage = logoImage;
    this.layoutMediaBilibili = layoutMediaBilibili;
    this.layoutMediaDouyin = layoutMediaDouyin;
    this.layoutMediaWechat = layoutMediaWechat;
    this.layoutMediaWeibo = layoutMediaWeibo;
    this.layoutMediaXhs = layoutMediaXhs;
    this.layoutOfficialEmail = layoutOfficialEmail;
    this.layoutOfficialWeb = layoutOfficialWeb;
    this.layoutWecom = layoutWecom;
    this.termsAndConditions = termsAndConditions;
    this.titleBar = titleBar;
    this.copyEmailButton = copyEmailButton;
    this.officialEmailText = officialEmailText;
    this.officialWebText = officialWebText;
    this.privacyAgreementText = privacyAgreementText;
    this.versionText = versionText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout params to apply, so the root's layout_ sizing
    // attributes are dropped until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups stop at the first miss, in the order written, so only one missing id is ever
    // reported; for example, if em_tv is present but iv_media_douyin_arrow is not, id still holds
    // iv_media_douyin_arrow at the break and the facebook and later lookups never run.
    missingId: {
      id = R.id.em_tv;
      TextView emTv = ViewBindings.findChildViewById(rootView, id);
      if (emTv == null) {
        break missingId;
      }

      id = R.id.iv_media_douyin_arrow;
      AppCompatImageView douyinArrow = ViewBindings.findChildViewById(rootView, id);
      if (douyinArrow == null) {
        break missingId;
      }

      id = R.id.iv_media_facebook_arrow;
      AppCompatImageView facebookArrow = ViewBindings.findChildViewById(rootView, id);
      if (facebookArrow == null) {
        break missingId;
      }

      id = R.id.iv_media_instagram_arrow;
      AppCompatImageView instagramArrow = ViewBindings.findChildViewById(rootView, id);
      if (instagramArrow == null) {
        break missingId;
      }

      id = R.id.iv_media_twtter_arrow;
      AppCompatImageView twitterArrow = ViewBindings.findChildViewById(rootView, id);
      if (twitterArrow == null) {
        break missingId;
      }

      id = R.id.iv_media_youtube_arrow;
      AppCompatImageView youtubeArrow = ViewBindings.findChildViewById(rootView, id);
      if (youtubeArrow == null) {
        break missingId;
      }

      id = R.id.iv_official_web_arrow;
      AppCompatImageView officialWebArrow = ViewBindings.findChildViewById(rootView, id);
      if (officialWebArrow == null) {
        break missingId;
      }

      id = R.id.iv_wecom_arrow;
      AppCompatImageView wecomArrow = ViewBindings.findChildViewById(rootView, id);
      if (wecomArrow == null) {
        break missingId;
      }

      id = R.id.jackery_iv;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.layout_media_bilibili;
      ConstraintLayout layoutMediaBilibili = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaBilibili == null) {
        break missingId;
      }

      id = R.id.layout_media_douyin;
      ConstraintLayout layoutMediaDouyin = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaDouyin == null) {
        break missingId;
      }

      id = R.id.layout_media_wechat;
      ConstraintLayout layoutMediaWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaWechat == null) {
        break missingId;
      }

      id = R.id.layout_media_weibo;
      ConstraintLayout layoutMediaWeibo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaWeibo == null) {
        break missingId;
      }

      id = R.id.layout_media_xhs;
      ConstraintLayout layoutMediaXhs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaXhs == null) {
        break missingId;
      }

      id = R.id.layout_official_e_mail;
      ConstraintLayout layoutOfficialEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfficialEmail == null) {
        break missingId;
      }

      id = R.id.layout_official_web;
      ConstraintLayout layoutOfficialWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfficialWeb == null) {
        break missingId;
      }

      id = R.id.layout_wecom;
      ConstraintLayout layoutWecom = ViewBindings.findChildViewById(rootView, id);
      if (layoutWecom == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      LinearLayout termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The copy button must be declared as a ShapeTextView in the layout, or the assignment from
      // the lookup throws.
      id = R.id.tv_e_mail_copy;
      ShapeTextView copyEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (copyEmailButton == null) {
        break missingId;
      }

      id = R.id.tv_official_e_mail;
      AppCompatTextView officialEmailText = ViewBindings.findChildViewById(rootView, id);
      if (officialEmailText == null) {
        break missingId;
      }

      id = R.id.tv_official_web;
      AppCompatTextView officialWebText = ViewBindings.findChildViewById(rootView, id);
      if (officialWebText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementText == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means all twenty-four lookups
      // returned non-null.
      id = R.id.tv_version;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view message.
      return new AboutActivityBinding((ConstraintLayout) rootView, emTv, douyinArrow, facebookArrow,
          instagramArrow, twitterArrow, youtubeArrow, officialWebArrow, wecomArrow, logoImage,
          layoutMediaBilibili, layoutMediaDouyin, layoutMediaWechat, layoutMediaWeibo, layoutMediaXhs,
          layoutOfficialEmail, layoutOfficialWeb, layoutWecom, termsAndConditions, titleBar,
          copyEmailButton, officialEmailText, officialWebText, privacyAgreementText, versionText);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers of bind and inflate get either
    // a complete binding or a failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
