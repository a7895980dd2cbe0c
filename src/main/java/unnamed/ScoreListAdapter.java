/*
 * Shows score records with a type label, a creation time and a signed, coloured amount. The list
 * starts unset, which gives zero rows. setScores swaps in a new list and notifies observers so the
 * view redraws. Type "1" counts as a gain, shown with a plus sign in score_green; any other type
 * is a deduction, shown with a minus sign in red.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Score;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter{
	private Context context;
	private List<Score> scores;
	
	public ScoreListAdapter(Context context) {
		this.context = context;
	}
	
	public void setScores(List<Score> scores) {
		this.scores = scores;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return scores==null?0:scores.size();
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
		ScoreHolder holder;
		
		if(convertView==null){
			// Inflating with the parent and false applies the parent's layout params without
			// adding the view to the parent; the adapter's caller adds it.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_score_list_item, parent,false);
			
			holder = new ScoreHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.score_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.score_time);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score);
			
			convertView.setTag(holder);
		}else {
			holder = (ScoreHolder) convertView.getTag();
		}
		
		Score score = scores.get(position);
		
		// getType must not be null. Example: num 20 shows +20 when the type is "1" and -20 when
		// the type is "2".
		if (score.getType().equals("1")) {
			holder.typeView.setText("");
			holder.scoreView.setText("+"+score.getNum());
			holder.scoreView.setTextColor(context.getResources().getColor(R.color.score_green));
		}else {
			holder.typeView.setText("");
			holder.scoreView.setText("-"+score.getNum());
			holder.scoreView.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		holder.timeView.setText(score.getCreateTime());
		
		return convertView;
	}
	
	private class ScoreHolder{
		TextView typeView;
		TextView timeView;
		TextView scoreView;
	}
	
}
