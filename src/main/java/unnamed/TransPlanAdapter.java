package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.TransPlan;

import java.util.List;

/**
 * Lists transport plan entries as a title and content pair, reusing rows through a TransPlanHolder
 * tag. A plan whose title is null shows content only. setPlans swaps the backing list.
 */
public class TransPlanAdapter extends BaseAdapter {

	private Context context;
	private List<TransPlan> plans;

	public TransPlanAdapter(Context context, List<TransPlan> plans) {
		this.context = context;
		this.plans = plans;
	}
	
	public void setPlans(List<TransPlan> plans) {
		this.plans = plans;
	}

	@Override
	public int getCount() {
		// plans must be non-null; the count is read straight from the list.
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TransPlanHolder holder;

		if (convertView == null) {
			holder = new TransPlanHolder();
			// Inflating with no parent drops the root's layout_ attributes, and the list supplies
			// default params when it attaches the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.trans_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.trans_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.trans_item_content);
			convertView.setTag(holder);
		}else{
			holder =(TransPlanHolder)convertView.getTag();
		}
		// Visibility is set in both branches because rows are recycled. For example, a row that
		// hid its title for a plan with a null title gets VISIBLE back when reused for a plan that
		// has one.
		if(plans.get(position).getTitle() == null){
			holder.title.setVisibility(View.GONE);
		}else{
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(plans.get(position).getTitle());
		}
		// Content is always rebound, so a recycled row never shows the previous plan's text.
		holder.content.setText(plans.get(position).getContent());
		
		return convertView;
	}
	/**
	 * Caches one row's title and content views.
	 */
	class TransPlanHolder {
		TextView title;
		TextView content;
	}

}
