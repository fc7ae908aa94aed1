/*
 * Lists news articles in a list that supports pull-to-refresh and load-more, and shows the first
 * article separately in a top view. onViewCreated starts an AsyncTaskGetNews with FIRST_REQUEST
 * and wires the load-more, refresh and top-item listeners. Each task reports back to onPostGetNews
 * with its RequestType, which decides whether mNews is reset or appended to and whether its head
 * moves to the top view. Taps on the top item or on a row open NewsDetailActivity with the article
 * as JSON.
 */
package com.melronex.baseball.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.adapters.NewsAdapter;
import com.melronex.baseball.app.mzt.NewsDetailActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.async.AsyncTaskGetNews;
import com.melronex.baseball.entities.New;
import com.melronex.baseball.mappers.NewsListItemMapper;
import com.melronex.baseball.resources.PullAndLoadListView;
import com.melronex.baseball.resources.PullToRefreshListView;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.NewsListItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NewsFragment extends PelotaFragment implements AsyncTaskGetNews.IAsyncTaskGetNewsHandler{

	LinkedList<New> mNews;
	PullAndLoadListView newsList;
	NewsAdapter nAdapter;
	View firstNew; 
	int lastNewId;
	
	public NewsFragment(){}
	
	
	/// Begin Data Access
	public NewsAdapter getNewsAdapter(){
		// The list wraps its adapter in a HeaderViewListAdapter, so the NewsAdapter is unwrapped;
		// the cast expects onPostGetNews to have set an adapter already.
		nAdapter = (NewsAdapter) ((HeaderViewListAdapter)getNewsList().getAdapter()).getWrappedAdapter();
		return nAdapter;
	}
	
	public PullAndLoadListView getNewsList(){
		// Lookups go through the host activity on every call, so this returns null while the
		// fragment is detached.
		newsList = (PullAndLoadListView)findViewById(R.id.news_items);
		return newsList;
	}
	
	public View getFirstNew(){
		firstNew = findViewById(R.id.news_firstitem);
		return firstNew;
	}
	/// End Data Access
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		View result = null;
		
		try{
			result = inflater.inflate(R.layout.activity_news, container, false);
			this.registerView(Utilities.GAScreenNames.TeamNews);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the list makes the FIRST_REQUEST of the next view build a fresh list instead of
		// appending to the old one.
		mNews = null;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		try{
			
			AsyncTaskGetNews getNews = new AsyncTaskGetNews(this);
			getNews.setRequestType(AsyncTaskGetNews.RequestType.FIRST_REQUEST);
			// Every request here passes 3 as the first argument; the second is 0 for first and
			// reload requests.
			getNews.execute(3, 0);
			
			getNewsList().setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
				
				@Override
				public void onLoadMore() {
					
					// The id of the adapter's last item becomes the second task argument for
					// load-more requests.
					lastNewId = getNewsAdapter().getLastItemId();
					
					AsyncTaskGetNews getNews = new AsyncTaskGetNews(NewsFragment.this);
					getNews.setRequestType(AsyncTaskGetNews.RequestType.LOAD_MORE);
					getNews.execute(3,lastNewId);
					
				}
			});
			
			getNewsList().setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					AsyncTaskGetNews getNews = new AsyncTaskGetNews(NewsFragment.this);
					getNews.setRequestType(AsyncTaskGetNews.RequestType.RELOAD);
					getNews.execute(3,0);
					// The refresh header is closed right after the task starts, before its result
					// arrives; onPostGetNews calls onRefreshComplete again for RELOAD.
					getNewsList().onRefreshComplete();
					
				}
			});
			
			
			// Manejador de click para el articulo superior
			getFirstNew().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						
						// The tag is set by mapFirstNew, so taps before the first result is mapped
						// do nothing.
						New firstNew = (New)getFirstNew().getTag();
						if(firstNew != null){
							openNewsDetail(firstNew);
						}
										
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			});
			
			

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPreGetNews() {
		
	}

	
	@Override
	public void onPostGetNews(New[] result, AsyncTaskGetNews.RequestType rType) {
		try{
			List<New> receivedNews = null;
			
			if(result != null){
				receivedNews = Arrays.asList(result);
			}
			
			// Dropping mNews makes the branch below create a new list, so reload results replace
			// the old items instead of being appended to them.
			if(rType == AsyncTaskGetNews.RequestType.RELOAD){
				// Aqui reinicializamos la lista
				mNews = null;
			}
			
			// A null result leaves mNews unchanged, which after a RELOAD means it stays null.
			if(receivedNews != null){			
				if(mNews == null){
					// No había datos, así que los cargamos por primera vez
					this.mNews = new LinkedList<New>(receivedNews);
				}else{
					// Ya hay datos cargados, así que los añadimos a los anteriores
					this.mNews.addAll(receivedNews);
				}
			}		
						
			// Only first and reload results give their head to the top view; load-more results are
			// all appended. For example, a first request of 10 articles puts item 0 on top and
			// leaves 9 in the list.
			if((mNews != null) && !mNews.isEmpty() && ((rType == AsyncTaskGetNews.RequestType.FIRST_REQUEST) 
					||( rType == AsyncTaskGetNews.RequestType.RELOAD))){
				// Remover la primera noticia y mostrarla
				// en la parte de arriba de la lista
				this.mapFirstNew(this.mNews.get(0));
				this.mNews.remove(0);
			}
		
			if(getNewsList() != null){

				// Ahora asociamos los datos a nuestro ListView
				if((getNewsList().getAdapter() == null) || (rType == AsyncTaskGetNews.RequestType.RELOAD)){
					// Si no tenía datos, los asociamos por primera vez
					NewsAdapter adapter = new NewsAdapter( this.getPelotaActivity()
							, R.layout.layout_news_listitem, mNews, new NewsListItemMapper(this.getPelotaActivity()));
	
					getNewsList().setAdapter(adapter);
				}else{
					
					NewsAdapter adapter = (NewsAdapter) ((HeaderViewListAdapter)getNewsList().getAdapter()).getWrappedAdapter();
					
					// Si ya se le habían asociado datos, basta con refrescar
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
				
				// Manejador de click
				getNewsList().setOnItemClickListener(listener);
			}
			
			if(rType == AsyncTaskGetNews.RequestType.LOAD_MORE){
				getNewsList().onLoadMoreComplete();				
			}else if(rType == AsyncTaskGetNews.RequestType.RELOAD){
				getNewsList().onRefreshComplete();				
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			try{
				// List positions count the header row, so one is subtracted to get the adapter
				// index; position 1 maps to item 0.
				New data = NewsFragment.this.getNewsAdapter().getItem(position-1);
				openNewsDetail(data);
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	};
	

	/** Mapea el elemento que sera mostrado en la parte de arriba de la lista
	 * @param item
	 */
	@SuppressLint("SimpleDateFormat")
	private void mapFirstNew(New item){
		
		try{
			NewsListItemViewHolder views = new NewsListItemViewHolder();			
			
			views.setTitle((TextView) findViewById(R.id.news_listitem_title));
			views.setSummary((TextView) findViewById(R.id.news_listitem_summary));
			views.setNewDate((TextView) findViewById(R.id.news_listitem_date));
			views.setNewPhoto((ImageView) findViewById(R.id.news_listitem_photo));
		
			
			views.getTitle().setText(item.getTitle());
			views.getSummary().setText(item.getSummary());
			// The pattern gives the full month name, day, year and 12-hour time with an AM/PM
			// marker, in the default locale, and the result is uppercased.
			views.getNewDate().setText(new SimpleDateFormat("MMMM dd, yyyy hh:mm a").format(item.getCreationDate()).toUpperCase());
			
			Ion.with(views.getNewPhoto())
			.placeholder(android.R.drawable.ic_menu_gallery)
			.load(item.getPhotoUrl());
			
			// The tag carries the article to the top view's click handler.
			getFirstNew().setTag(item);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	private void openNewsDetail(New item){
		
		try{
			
			Intent detailIntent = new Intent(getPelotaActivity(), NewsDetailActivity.class);				
			// The article travels as a Gson JSON string under EXTRA_NEW_DATA, so the detail
			// activity has to rebuild it from JSON.
			detailIntent.putExtra(NewsDetailActivity.EXTRA_NEW_DATA, new Gson().toJson(item));				
			startActivity(detailIntent);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
