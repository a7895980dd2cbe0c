/*
 * Fills a grid of agent cells from a list replaced through setAgents. Each cell shows an agent
 * photo loaded through Arad.Images and the agent's name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreAgentItem;

import java.util.ArrayList;
import java.util.List;

public class MoreAgentAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns zero before setAgents is called. setAgents may also set
	 * null, which getCount treats as zero.
	 */
	private List<MoreAgentItem> agents = new ArrayList<>();
	private Context context;

	public MoreAgentAdapter(Context context) {
		this.context = context;

	}

	public void setAgents(List<MoreAgentItem> agents) {
		this.agents = agents;
	}

	@Override
	public int getCount() {
		return agents == null ? 0 : agents.size();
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
		AgentViewHolder holder;
		if (convertView == null) {
			holder = new AgentViewHolder();
			// Inflated with a null root, so layout attributes on the layout's root element are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.more_agent_grid_item, null);
			holder.photo = ((ImageView) convertView
					.findViewById(R.id.more_agent_gird_item_img));
			holder.title = ((TextView) convertView
					.findViewById(R.id.more_agent_gird_item_title));
			convertView.setTag(holder);
		} else {
			holder = (AgentViewHolder) convertView.getTag();
		}
		// An out-of-range position leaves the cell unbound, so a recycled view keeps whatever it
		// showed before.
		if (agents != null && agents.size() > position) {
			MoreAgentItem agent = agents.get(position);
			// The photo path is concatenated to a String and passed to the loader along with
			// icon_default.
			com.norrolio.arad.Arad.Images.load("" + agent.getAgentPhoto(), holder.photo, R.drawable.icon_default);
			holder.title.setText(agent.getName());
		}
		return convertView;
	}

	class AgentViewHolder {
		ImageView photo;
		TextView title;
	}

}
