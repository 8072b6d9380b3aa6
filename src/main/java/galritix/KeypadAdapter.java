/*
 * Feeds a grid of keypad keys. Each KeypadItem carries a label and an optional icon resource, and
 * the public items list is read directly, with a null list treated as empty. getView inflates or
 * reuses a grid cell and shows the label as text, switching to the icon only for the key whose
 * label equals the localized "delete" string. A key labeled resend_sms is not built from the
 * layout; the view given to setResendView is returned in its place.
 */
package galritix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class KeypadAdapter extends BaseAdapter {

	public static class KeypadItem {
		public String label = null;
		/**
		 * Only read for the delete key; other keys never show their icon.
		 */
		public int iconResId;

		public KeypadItem() {
		}

		public KeypadItem(String label) {
			this.label = label;
		}

		public KeypadItem(String label, int iconResId) {
			this.label = label;
			this.iconResId = iconResId;
		}
	}

	public List<KeypadItem> items;

	private LayoutInflater inflater;
	private Context context;
	private View resendView=null;
	
	public void setResendView(View resendView) {
		this.resendView = resendView;
	}


	public KeypadAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (this.items != null) ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null, which getView then dereferences, so callers must
		// stay in range; a negative position reaches List.get and throws.
		return (this.items != null && position < this.items.size()) ? this.items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeypadItem item = (KeypadItem) getItem(position);
		// Every item needs a non-null label; the resend key returns the shared resendView, which
		// is null until setResendView is called, instead of a recycled cell.
		if (item.label.equals("resend_sms"))
			return resendView;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(ResourceUtils.getLayoutId(this.context, "ali_de_bd_ime_grid_item"), null);
		}

		TextView textNum = (TextView) convertView.findViewById(ResourceUtils
				.getId(this.context, "ali_de_bd_ime_text_num"));
		
		ImageView icon = (ImageView) convertView.findViewById(ResourceUtils
				.getId(this.context, "ali_de_bd_ime_icon"));
		
		textNum.setText(item.label);
		
		// The label is compared with the localized string, so the delete key's label must match
		// the current locale's "delete" text to show its icon.
		if (item.label.equals(this.context.getResources().getString(
				ResourceUtils.getStringId(this.context, "delete")))) {
			icon.setImageResource(item.iconResId);
			textNum.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			
		}else {
			icon.setVisibility(View.GONE);
			textNum.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
