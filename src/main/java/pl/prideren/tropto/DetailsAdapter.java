/*
 * Feeds a list with five fixed labels, one per row, using a row layout that has a name text and a
 * distance text. Rows are reused through a holder kept in each view's tag, and the distance text
 * is always blanked.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.prideren.tropto.magiatatr.R;

public class DetailsAdapter extends ArrayAdapter<String> {

	Context context; 
    int layoutResourceId;    
    /**
     * Static labels handed to ArrayAdapter, so the row count follows this array's length, and
     * getView indexes the array directly by position.
     */
    static String[] elements =  new String[] 
    { "Poka\u0139\u013d na mapie", "Zdj\u00c4\u2122cia", "Opis", "Filmy", "Wydarzenia" };
    
	
    public DetailsAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId, elements);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ObjectHolder holder = null;

        // A row is inflated only when none is recycled. Its two TextViews are cached in an
        // ObjectHolder tag so that recycled rows skip findViewById.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ObjectHolder();
            holder.txtDistance = (TextView)row.findViewById(R.id.textViewDistance);
            holder.txtTitle= (TextView)row.findViewById(R.id.textViewName);
           
            row.setTag(holder);
        }
        else
        {
            holder = (ObjectHolder)row.getTag();
        }
      
        String object = elements[position];
        holder.txtTitle.setText(object);
        holder.txtDistance.setText("");
      
        return row;
    }

    static class ObjectHolder
    {
    	TextView txtDistance;
        TextView txtTitle;
    }
}
