package tormebex.RutasTransmilenio;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormebex.RutasTransmilenio.model.Stop;

/**
 * Adapter for the list of SITP recharge points.
 */
public class SitpPointsAdapter extends RecyclerView.Adapter<SitpPointsAdapter.SitpPointViewHolder> {

    /**
     * The list is kept by reference. The fragment clears and refills it and then notifies this
     * adapter.
     */
    private final List<Stop> sitpPoints;
    private final SitpPointsFragment.OnSitpPointSelectedListener listener;

    /**
     * listener may be null. Clicks are then ignored.
     */
    public SitpPointsAdapter(List<Stop> items, SitpPointsFragment.OnSitpPointSelectedListener listener) {
        sitpPoints = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sitpPoints.size();
    }

    @Override
    public void onBindViewHolder(final SitpPointViewHolder holder, int position) {
        // store the information of the recharge point of the current holder
        holder.point = sitpPoints.get(position);

        // set the color to the circle view
        GradientDrawable circle = (GradientDrawable) holder.circleView.getBackground();
        // Every recharge point gets the same fixed light grey. The cast requires the viewCircle
        // background to be a GradientDrawable.
        circle.setColor(Color.parseColor("#EEEEEE"));

        // fill the information
        holder.nameText.setText(holder.point.getName());
        // The address goes into the location field.
        holder.locationText.setText(holder.point.getAddress());

        // handle the click of the user and send the recharge point to the listener
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The click reads holder.point when it fires, so a recycled holder reports the point
            // it shows now, not the one first bound.
            @Override
            public void onClick(View view) {
                // check if the listener is not null and send the click event
                if (listener != null) {
                    // send the event for the recharge point
                    listener.onSitpPointSelected(holder.point);
                }
            }
        });
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    @Override
    public SitpPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create the view for the view holder using the proper layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sitp_puntos_recarga_list_item, parent, false);
        return new SitpPointViewHolder(view);
    }

    /**
     * Internal class to implement the view holder.
     */
    public class SitpPointViewHolder extends RecyclerView.ViewHolder {
        // public references to the layout components
        public final View rootView;
        public final LinearLayout circleView;
        public final TextView nameText, locationText;
        // internal reference to the corresponding recharge point object
        public Stop point;

        public SitpPointViewHolder(View view) {
            // create the view holder using the super class
            super(view);
            // save the reference of the root view
            rootView = view;
            // save the reference of the children view components
            circleView = (LinearLayout) view.findViewById(R.id.viewCircle);
            nameText = (TextView) view.findViewById(R.id.viewNombre);
            locationText = (TextView) view.findViewById(R.id.viewUbicacion);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }
}
