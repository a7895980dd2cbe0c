/*
 * Static helpers used by screens. They convert dp to px, show and dismiss dialog fragments, start
 * dial and view intents, build an order from the selected cart products, check the configured main
 * style and tint bitmaps. Both dialog helpers show their dialog under the shared "dialog" tag, and
 * dismissDialog closes the fragment it finds under that tag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog.AlertDialogFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog.CommentDialogFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.entity.PlaceOrder;
import com.zx.chayejiaoyipingtai2016011200003.entity.PlaceOrderEntity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.List;
import java.util.regex.Pattern;

public class UiUtils {
    public final static Pattern emptyPattern = Pattern.compile("");
    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue)
    {		 
         // density is densityDpi divided by 160. At 480 dpi that is 3.0, so 10 dp gives 30 px. The
         // int cast truncates, so 1.5 dp at 240 dpi gives 2.25, which becomes 2.
         DisplayMetrics dm = context.getResources().getDisplayMetrics();
         int densityDpi = dm.densityDpi;
         float density = densityDpi / 160.0f; 
         return (int) (density * dpValue);
    }
    
    
	public static void showAlertDialog(FragmentManager fm,String title, String string,
			String positiveTitle, String negativeTitle,
			DialogInterface.OnClickListener onPositive,DialogInterface.OnClickListener onNegative) {
		// Looks up any fragment already under the shared tag and queues its removal in this
		// transaction.
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		 AlertDialogFragment newFragment = AlertDialogFragment.newInstance(
				 title, string, positiveTitle, negativeTitle);
		 // Both listeners are attached before show, so they are in place before the user can tap a
		 // button.
		 newFragment.setNegativeListener(onNegative);
		 newFragment.setPositiveListener(onPositive);
		newFragment.show(fm, "dialog");
	}

	
	public static void showCommentDialog(FragmentManager fm,
			String title, String content, String message,CommentDialogFragment.CommentSubmitListener onPositive) {
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		
		CommentDialogFragment commentDialog = CommentDialogFragment.newInstance(
				title, content, message);
		// The submit listener is attached before show so the dialog can report its input.
		commentDialog.setListener(onPositive);
		commentDialog.show(fm, "dialog");
	}
	
	/**
	 * The cast assumes whatever sits under "dialog" is a DialogFragment, which holds for the
	 * fragments the two helpers above show; with nothing there it does nothing.
	 */
	public static void dismissDialog(FragmentManager fm){
		 DialogFragment prevDialog = (DialogFragment) fm.findFragmentByTag("dialog");
		 if(prevDialog != null)
		  prevDialog.dismiss();
	}
	


	/****
	 * 打开拨打电话界面
	 * 
	 */
	public static void dial(Context context, String tel) {
		// Null or empty numbers do nothing. Otherwise the string is parsed as a URI for
		// ACTION_DIAL, which opens the dialer without placing the call.
		if (tel != null && !tel.equals("")) {
			Uri uri = Uri.parse("" + tel);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * Any exception, such as ActivityNotFoundException when no app handles the URI, is printed and
	 * swallowed, so callers get no signal that nothing opened.
	 */
	public static void viewUrl(Context context,String url){
		try {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * A null list returns null, while a list with no selected products returns an entity with an
	 * empty order list. Each selected product adds one PlaceOrder, and its cart count becomes a
	 * string, e.g. 3 gives "3". getIsStandard must be non-null, and the standard id is set only
	 * when it equals "1".
	 */
	public static PlaceOrderEntity buildPlaceOrder(List<Product> proList){
		if(proList == null)
			return null; 
		PlaceOrderEntity placeOrder = new PlaceOrderEntity();
		for (Product product : proList) {
			if (product.isSelected()) {
				PlaceOrder po = new PlaceOrder();
				po.setProductId(product.getId());
				po.setNum(product.getCartNum()+"");
				if (product.getIsStandard().equals("1"))
					po.setStandarId(product.getMallImgOne());
				placeOrder.getProList().add(po);
			}
		}
		return placeOrder;
	}
	
	
	/***
	 * 主界面是否采用特殊样式 
	 */
	public static boolean isSpecialMainStyle(){
		// main_style must be non-null. The method is true only for an exact, case-sensitive match
		// with one of the five listed style names.
		String main_style = AppData.getInstance().appConfig.getMain_style();
		if(main_style.equals(AppConfig.MainStyle.STYLE_GridView.getName()) ||
			main_style.equals(AppConfig.MainStyle.STYLE_BIGSCREEN.getName()) ||
			main_style.equals(AppConfig.MainStyle.STYLE_Furniture.getName()) ||
			main_style.equals(AppConfig.MainStyle.STYLE_Color.getName()) ||
			main_style.equals(AppConfig.MainStyle.STYLE_Colorful.getName())){
			return true;
		}
		return false;
	}
	
	
    /**
     * Draws the input into a new ARGB_8888 bitmap of the same size, leaving the input untouched.
     * LightingColorFilter multiplies each channel by tintColor's channel and adds the add color 1,
     * so a tint of 0xFF0000 keeps red and clears green. The caller owns both bitmaps.
     */
    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {  
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);  
       
        Paint paint = new Paint();  
        ColorFilter filter = new LightingColorFilter(tintColor, 1);  
        paint.setColorFilter(filter);  
       
        Canvas canvas = new Canvas(outBitmap);  
        canvas.drawBitmap(inBitmap, 0, 0, paint);  
       
        return outBitmap;  
    } 
	
	

}
