/*
 * Shows a list of Item objects in a RecyclerView, with each item's image in one row view, and
 * sends every tap to a single listener. The caller builds the list, passes it to the constructor
 * and sets the listener. The adapter keeps that same list, so delete and the caller work on one
 * shared collection. A tap sends the tapped view, the item's id parsed as an int, and the item's
 * image resource.
 */
package ma.namefire.com.namefire2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class CustomAdabterAzaki extends  RecyclerView.Adapter<CustomAdabterAzaki.MyHolder2>{
    LayoutInflater layoutInflater;
    ArrayList<Item> items;
    Context context ;
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View view,int index,int id);
    }
    public CustomAdabterAzaki(Context context,ArrayList<Item> items) {
        this.context = context;
        this.items = items;
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    class MyHolder2 extends RecyclerView.ViewHolder{
        ImageView img;
        RelativeLayout rowLayout;

        public MyHolder2(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            rowLayout = itemView.findViewById(R.id.mLayout);
            // The position is read when the tap happens, so after a delete it still matches the
            // right item. The listener is called without a null check, so it must be set before
            // any row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parsed id goes into index and the image resource goes into id, so an
                    // item with id "2" arrives as index 2.
                    onItemClickListener.onItemClick( view,
                            Integer.parseInt( items.get(getAdapterPosition()).getId())
                            , items.get(getAdapterPosition()).getImg());
                }
            });
        }
    }
    @Override
    public MyHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row,null,false);
        return new MyHolder2(view);
    }
    @Override
    public void onBindViewHolder(MyHolder2 holder, int position) {
        holder.img.setImageResource(items.get(position).getImg());

    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public void delete(int index){
        try {
            // The parse runs first, so an item whose id is not numeric throws before it is removed
            // and stays in the list. An index outside the list is also caught and only logged.
            Integer.parseInt(items.get(index).getId());
            items.remove(index);
            // The index it was removed from is notified, so the list drops that row.
            notifyItemRemoved(index);
        }catch (Exception e){
            Log.e("exception",e.toString());
        }
    }

}
