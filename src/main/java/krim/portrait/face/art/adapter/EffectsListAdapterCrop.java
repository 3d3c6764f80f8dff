/*
 * Supplies the crop ratio rows for a horizontal list, each showing an entry's label and a marker
 * when the entry is selected. The adapter keeps a reference to the caller's list, so flag changes
 * made elsewhere appear after notifyDataSetChanged.
 */
package krim.portrait.face.art.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import krim.portrait.face.art.MainActivity;
import krim.portrait.face.art.R;

public class EffectsListAdapterCrop extends BaseAdapter {
	private Context mContext;
	private List<EffectContainer> listaEffectos;

	public EffectsListAdapterCrop( final List<EffectContainer> listaEffectos, final Context pContext) {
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
		// Row ids are positions, not effect ids; the crop screen reads the effect id from the item
		// instead.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View vista=convertView;
		ViewHolderItem viewHolder;

		// Reuses a recycled row when one is given; otherwise it inflates the layout once and
		// caches the child views in the tag, so later binds skip the lookups.
		if (vista==null) {// no hay elemento a reutilizar, inflarlo
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE); 
			vista=inflater.inflate(R.layout.effect_element_crop,parent,false);

			// optimizacion:almacenar subelementos
			viewHolder=new ViewHolderItem(); 
			viewHolder.imagenEffecto= vista.findViewById(R.id.imgEffect);       
			viewHolder.txtCropR = vista.findViewById(R.id.txtCropRatio);
			viewHolder.selectedElement = vista.findViewById(R.id.imgSelectedElement); 


			//cache view fields in the tag
			vista.setTag(viewHolder); 

		}else {
			// view ya inflada recuperar subelementos
			viewHolder=(ViewHolderItem) vista.getTag(); 
		}


		EffectContainer unEffecto = (EffectContainer) getItem(position);

		if (unEffecto!=null) {

			MainActivity.setTypeFace(viewHolder.txtCropR, mContext);
			viewHolder.txtCropR.setText(unEffecto.getLabel());

			//show the selection marker based on isSelected
			if (unEffecto.isSelected()) {
				viewHolder.selectedElement.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectedElement.setVisibility(View.INVISIBLE); 
			}
		}
		return vista; 
	}


	/**
	 * Objeto contenedor "cacheador" de los subelementos de la vista.
	 */ 
	static class ViewHolderItem { 
		TextView txtCropR; 
		ImageView imagenEffecto;
		ImageView selectedElement;

	}


}
