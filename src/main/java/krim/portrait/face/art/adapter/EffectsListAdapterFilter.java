/*
 * Supplies rows for a filter list, each showing an entry's preview bitmap and label. The selected
 * entry gets a green background and a green label, and the others get the plain look. Like the
 * crop adapter, it holds the caller's list, so selection changes appear once the list is notified.
 */
package krim.portrait.face.art.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import krim.portrait.face.art.MainActivity;
import krim.portrait.face.art.R;

public class EffectsListAdapterFilter extends BaseAdapter {
	private Context mContext;
	private List<EffectContainer> listaEffectos;

	public EffectsListAdapterFilter( final List<EffectContainer> listaEffectos, final Context pContext) {
		this.listaEffectos = listaEffectos;
		this.mContext = pContext;
	}

	@Override
	public int getCount() {
		return listaEffectos.size();
	}

	@Override
	public Object getItem(final int position) {
		return listaEffectos.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Returns the position as the row id; the effect id must be read from the item.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View vista=convertView;
		ViewHolderItem viewHolder;

		// Inflates the row and caches its two child views only when no recycled row is given.
		if (vista==null) {// no hay elemento a reutilizar, inflarlo
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			vista=inflater.inflate(R.layout.effect_element_filter,parent,false);

			// optimizacion:almacenar subelementos
			viewHolder=new ViewHolderItem();
			viewHolder.imagenEffecto= vista.findViewById(R.id.imgEffect);
			viewHolder.nombreEffecto = vista.findViewById(R.id.txtEffect);


			//cache view fields in the tag
			vista.setTag(viewHolder);

		}else {
			// view ya inflada recuperar subelementos
			viewHolder=(ViewHolderItem) vista.getTag();
		}


		EffectContainer unEffecto = (EffectContainer) getItem(position);

		if (unEffecto!=null) {
			//set label here
			viewHolder.nombreEffecto.setText(unEffecto.getLabel());
			MainActivity.setTypeFace(viewHolder.nombreEffecto, mContext);
			// The preview comes only from setPreview; the entry's constructor sets none.
			viewHolder.imagenEffecto.setImageBitmap(unEffecto.getPreview());

			// Each branch sets both the background and the text color, because recycled rows keep
			// the colors of whatever entry they showed last.
			if(unEffecto.isSelected()){
				viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));
			}else {
				viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydota);
				viewHolder.nombreEffecto.setTextColor(Color.WHITE);
			}
		}
		return vista;
	}


	/**
	 * Objeto contenedor "cacheador" de los subelementos de la vista.
	 */
	static class ViewHolderItem {
		TextView nombreEffecto;
		ImageView imagenEffecto;

	}


}
