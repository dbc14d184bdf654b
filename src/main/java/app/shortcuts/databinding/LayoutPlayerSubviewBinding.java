/*
 * Collects typed references to the player subview's controls, looked up by id under a view that
 * bind receives. The layout is read as four groups, buy list, play list, top 100 and wish list.
 * Each group is a RelativeLayout, its TextView and a RelativeLayout underline, and there is one
 * ViewPager2 besides. bind passes the thirteen lookups to the constructor in declaration order,
 * and the constructor copies them into public fields. The root view is neither cast nor kept, so
 * any view type is accepted as the search root, and any field is null when its id is absent.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mnt.aos.applefile.shortcuts.R;

public final class LayoutPlayerSubviewBinding {
    public final RelativeLayout buyListBtn;
    public final TextView buyListBtnText;
    public final RelativeLayout buyListBtnTextUnderline;
    public final RelativeLayout playListBtn;
    public final TextView playListBtnText;
    public final RelativeLayout playListBtnTextUnderline;
    public final ViewPager2 playerSubviewPager;
    public final RelativeLayout top100Btn;
    public final TextView top100BtnText;
    public final RelativeLayout top100BtnTextUnderline;
    public final RelativeLayout wishListBtn;
    public final TextView wishListBtnText;
    public final RelativeLayout wishListBtnTextUnderline;

    /**
     * Takes no root parameter; each argument maps to the field of the same name. The argument
     * order in bind must follow this parameter list exactly, because neighbouring parameters share
     * types and a swap would still compile.
     */
    public LayoutPlayerSubviewBinding(final RelativeLayout buyListBtn,
                                      final TextView buyListBtnText,
                                      final RelativeLayout buyListBtnTextUnderline,
                                      final RelativeLayout playListBtn,
                                      final TextView playListBtnText,
                                      final RelativeLayout playListBtnTextUnderline,
                                      final ViewPager2 playerSubviewPager,
                                      final RelativeLayout top100Btn,
                                      final TextView top100BtnText,
                                      final RelativeLayout top100BtnTextUnderline,
                                      final RelativeLayout wishListBtn,
                                      final TextView wishListBtnText,
                                      final RelativeLayout wishListBtnTextUnderline) {
        this.buyListBtn = buyListBtn;
        this.buyListBtnText = buyListBtnText;
        this.buyListBtnTextUnderline = buyListBtnTextUnderline;
        this.playListBtn = playListBtn;
        this.playListBtnText = playListBtnText;
        this.playListBtnTextUnderline = playListBtnTextUnderline;
        this.playerSubviewPager = playerSubviewPager;
        this.top100Btn = top100Btn;
        this.top100BtnText = top100BtnText;
        this.top100BtnTextUnderline = top100BtnTextUnderline;
        this.wishListBtn = wishListBtn;
        this.wishListBtnText = wishListBtnText;
        this.wishListBtnTextUnderline = wishListBtnTextUnderline;
    }

    /**
     * Nothing is validated here: a missing id leaves its field null without error. A view of the
     * wrong class fails with ClassCastException at the constructor call.
     */
    public static LayoutPlayerSubviewBinding bind(View root) {
        return new LayoutPlayerSubviewBinding(
                ViewBindings.findChildViewById(root, R.id.buy_list_btn),
                ViewBindings.findChildViewById(root, R.id.buy_list_btn_text),
                ViewBindings.findChildViewById(root, R.id.buy_list_btn_text_underline),
                ViewBindings.findChildViewById(root, R.id.play_list_btn),
                ViewBindings.findChildViewById(root, R.id.play_list_btn_text),
                ViewBindings.findChildViewById(root, R.id.play_list_btn_text_underline),
                ViewBindings.findChildViewById(root, R.id.player_subview_pager),
                ViewBindings.findChildViewById(root, R.id.top100_btn),
                ViewBindings.findChildViewById(root, R.id.top100_btn_text),
                ViewBindings.findChildViewById(root, R.id.top100_btn_text_underline),
                ViewBindings.findChildViewById(root, R.id.wish_list_btn),
                ViewBindings.findChildViewById(root, R.id.wish_list_btn_text),
                ViewBindings.findChildViewById(root, R.id.wish_list_btn_text_underline));
    }
}
