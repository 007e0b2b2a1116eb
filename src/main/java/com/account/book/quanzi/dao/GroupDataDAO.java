/*
 * Keeps an in-memory cache of full group details plus a map of lighter summary records, and
 * mirrors both to serialized files under the app's files directory. The class is itself a
 * HandlerThread, started in the constructor. Each disk write, delete and the initial load is
 * wrapped in a small Runnable action and posted to that thread's looper, so they run one at a time
 * in posting order. The main-thread methods change the maps first, then notify weakly held change
 * listeners, then queue the matching file action and a rewrite of the summary file. startLoading
 * must run before the detail cache is filled, and the optional loading listener is called from the
 * background thread when loading finishes.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.account.book.quanzi.group.api.GroupDetailResponse.GroupData;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupMember;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class GroupDataDAO extends HandlerThread
{
	public static final String SERVICE_NAME = "com.account.book.quanzi.mDao.groupdatas";

	private static final String GROUP_DIR = "groupdatas1";
	private static final String GROUP_DATAS_METAS_FILE_NAME ="groupdatas_metas.obj";
	/**
	 * Each group's details live in their own file named with this prefix followed by the group id,
	 * so id 42 is stored as groupdataitems-42.
	 */
	private static final String GROUP_DATAS_FILE_PRE ="groupdataitems-";
	private static final String GROUP_DATAS_SAFE_CHECK ="safe";

	private Context mContext=null;
	private File mGroupDirs=null;
	private File mGroupDatasMetasFile=null;
	private File mSafeCheckFile=null;

	/**
	 * Taken only by the listener register and unregister methods and by clearAll and
	 * clearMetaData; the other methods read and change the same maps and list without it.
	 */
	private ReentrantLock mLock = new ReentrantLock();
	/**
	 * Summary records keyed by group id. InitAction replaces this object wholesale, and
	 * WriteMetaDataAction keeps a reference to it rather than a snapshot, so a queued write
	 * serializes whatever the map holds when it runs, not when it was queued.
	 */
	private GroupMetaDatas mGroupMetaDatas=null;
	private Handler mBackgroundHandler=null;
	private InitAction mInitAction=new InitAction();
	private AtomicBoolean mIsLoadingOver =new AtomicBoolean(false);
	/**
	 * Flipped with getAndSet by startLoading so the InitAction is posted at most once, until
	 * destroyAll resets it.
	 */
	private AtomicBoolean mIsLoadingStarted =new AtomicBoolean(false);
	private WeakReference<OnLoadingListener> mWeakOnLoadingListener=null;
	/**
	 * Full details keyed by group id; filled from the per-group files in InitAction and changed by
	 * the main-thread add, update and delete methods.
	 */
	private Map<String,GroupData> mDatas =new HashMap<String, GroupData>();
	private List<WeakReference<OnGroupDataChangeListener>> mListeners=new ArrayList<WeakReference<OnGroupDataChangeListener>>();
	/**
	 * Id of the selected group; it can name a summary whose details are not in mDatas, in which
	 * case getCurrentData returns null.
	 */
	private String mCurrentId =null;
	/**
	 * Scratch field reused by addGroupMetaData and updateGroupMetaData to hold the record they
	 * last inserted or looked up.
	 */
	private GroupMetaData mGroupMetaData = null;

	public GroupDataDAO( Context context )
	{
		super("groupdatas");
		// The thread has to be running before getLooper is called, because the looper is only
		// created once run starts; getLooper waits until it exists.
		this.start();
		this.mBackgroundHandler = new Handler(getLooper());
		this.mContext=context;
		mGroupDirs = new File(mContext.getFilesDir(),GROUP_DIR);
		// Creates the directory on first use; the return value is ignored because it is false when
		// the directory already exists.
		mGroupDirs.mkdirs();
		// Empty placeholder so counts and lookups work before InitAction swaps in the saved
		// summaries.
		this.mGroupMetaDatas = new GroupMetaDatas();
		mGroupDatasMetasFile = new File( mGroupDirs,GROUP_DATAS_METAS_FILE_NAME );
		mSafeCheckFile = new File( mGroupDirs,GROUP_DATAS_SAFE_CHECK);
	}

	public int getDataCount()
	{
		// Counts summaries, which can exceed the number of groups whose details are loaded.
		return mGroupMetaDatas.mGroupMetaDataMap.size();
	}

	public final void startLoading()
	{
		if( this.mIsLoadingStarted.getAndSet(true) == false )
		{
			this.mInitAction.start();
		}
	}

	public GroupData getCurrentData()
	{
		return this.mDatas.containsKey( this.mCurrentId ) ? this.mDatas.get( this.mCurrentId ):null;
	}

	public String getCurrentId()
	{
		return this.mCurrentId;
	}

	/**
	 * A null id is ignored. An id with no summary falls back to the first key in the HashMap's
	 * iteration order, which is not insertion order; with no summaries at all the current id stays
	 * as it was.
	 */
	public void setCurrentId(String mCurrentId)
	{
		if( mCurrentId != null )
		{
			if( this.mGroupMetaDatas.mGroupMetaDataMap.containsKey(mCurrentId) )
			{
				this.mCurrentId = mCurrentId;
			}else if( this.mGroupMetaDatas.mGroupMetaDataMap.isEmpty() == false ) {
				Set<String> keys= this.mGroupMetaDatas.mGroupMetaDataMap.keySet();
				Iterator<String> itr =keys.iterator();
				if( itr.hasNext() )
					this.mCurrentId=itr.next();
			}
		}
	}

	public void setCurrentGroupData( GroupData groupData )
	{
		// Only groups already in the detail cache are accepted. The ids are compared by reference
		// with !=, so listeners fire unless the very same String object is already current.
		if( this.mDatas.containsKey( groupData.id ) == true && this.mCurrentId != groupData.id )
		{
			this.mCurrentId = groupData.id;
			Iterator<WeakReference<OnGroupDataChangeListener>> itr = this.mListeners.iterator();
			while( itr.hasNext() )
			{
				WeakReference<OnGroupDataChangeListener> r =itr.next();
				OnGroupDataChangeListener l =r.get();
				// Listeners whose referents were garbage collected are pruned during the same pass
				// that notifies the rest.
				if( l == null )
				{
					itr.remove();
				}else
				{
					l.onCurrentGroupDataChange();
				}
			}
		}
	}

	/**
	 * 文件数据是否有效
	 */
	public boolean hasMetasFile(){
		return mGroupDatasMetasFile.exists();
	}



	/**
	 * 是否在加载完主线程所需的数据
	 */
	public boolean isLoadingOver() {
		return mIsLoadingOver.get();
	}

	/**
	 * 注册更新Listener
	 */
	public void registorOnGroupDataChangeListener( OnGroupDataChangeListener listener )
	{
		this.mLock.lock();
		for( WeakReference<OnGroupDataChangeListener> weak:mListeners )
		{
			// Duplicates are detected by identity; the new reference is added after the lock is
			// released.
			if( weak.get() == listener )
			{
				this.mLock.unlock();
				return;
			}
		}
		this.mLock.unlock();
		this.mListeners.add( new WeakReference<OnGroupDataChangeListener>(listener) );
	}

	public void unRegistorOnGroupDataChangeListener(OnGroupDataChangeListener listener )
	{
		this.mLock.lock();
		Iterator<WeakReference<OnGroupDataChangeListener>> itr = this.mListeners.iterator();
		while( itr.hasNext() )
		{
			WeakReference<OnGroupDataChangeListener> weak=itr.next();
			// Cleared references met before the match are pruned too, and the scan stops at the
			// first match.
			if( weak.get() == null )
			{
				itr.remove();
			}else if( weak.get() == listener )
			{
				itr.remove();
				break;
			}
		}
		this.mLock.unlock();
	}

	public final void setOnLoadingListener( OnLoadingListener listener )
	{
		// Only a weak reference is kept, so the caller must hold the listener elsewhere for
		// onLoadGroupDataOver to reach it.
		this.mWeakOnLoadingListener = new WeakReference<>(listener);
	}

	/**
	 * Returns null when the file is missing, unreadable or holds another class, since every
	 * exception is swallowed.
	 */
	private GroupData readGroupData(String id)
	{
		GroupData groupData = null;
		try
		{
			File groupGataFile = new File(mGroupDirs,GROUP_DATAS_FILE_PRE+id );
			ObjectInputStream itr = new ObjectInputStream( new FileInputStream(groupGataFile) );
			groupData = (GroupData) itr.readObject();
			itr.close();
		}catch( Exception e )
		{
		}
		return groupData;
	}

	public final void deleteGroupDataMainThread( GroupData groupData )
	{
		if( groupData == null )
			return;
		// Captured before removal so the method can tell afterwards whether the deleted group was
		// the selected one.
		GroupData oldGroupData = this.mDatas.get( this.mCurrentId );
		this.mDatas.remove( groupData.id );
		this.deleteGroupMetaData( groupData.id );
		this.setCurrentId( null );
		// When the selected group was deleted, the first remaining summary key becomes current:
		// setCurrentGroupData notifies listeners only if that group's details are cached, and
		// setCurrentId then sets the id either way.
		if( oldGroupData == groupData )
		{
			Set<String> keys=this.mGroupMetaDatas.mGroupMetaDataMap.keySet();
			if( keys.isEmpty() == false )
			{
				Iterator<String> itr = keys.iterator();
				String currentId =itr.next();
				if( this.mDatas.get(currentId) != null )
				{
					this.setCurrentGroupData(this.mDatas.get(currentId));
				}
				this.setCurrentId(currentId);
			}
		}

		Iterator<WeakReference<OnGroupDataChangeListener>> itr = this.mListeners.iterator();
		while( itr.hasNext() )
		{
			WeakReference<GroupDataDAO.OnGroupDataChangeListener> weak=itr.next();
			GroupDataDAO.OnGroupDataChangeListener listener=weak.get();
			if( listener == null )
			{
				itr.remove();
			}else
			{
				listener.onDeleteGroupData(groupData);
			}
		}
		// The detail-file delete and the summary rewrite are queued only after listeners have run,
		// and they execute in that order on the background thread.
		DeleteGroupDataAction action = new DeleteGroupDataAction( groupData.id );
		action.start();
		WriteMetaDataAction write = new WriteMetaDataAction( mGroupMetaDatas );
		write.start();
	}

	public final void addGroupDataMainThread(GroupData groupData )
	{
		// An id that is already cached is ignored. addGroupMetaData also makes the new group
		// current, without calling onCurrentGroupDataChange.
		if( this.mDatas.containsKey( groupData.id ) == false )
		{
			this.mDatas.put( groupData.id,groupData );
			this.addGroupMetaData(groupData);
			Iterator<WeakReference<OnGroupDataChangeListener>> itr = this.mListeners.iterator();
			while( itr.hasNext() )
			{
				WeakReference<GroupDataDAO.OnGroupDataChangeListener> r =itr.next();
				GroupDataDAO.OnGroupDataChangeListener l=r.get();
				if( l == null )
				{
					itr.remove();
				}else
				{
					l.onInsertGroupData( groupData );
				}
			}
			new AddGroupDataAction( groupData ).start();
			new WriteMetaDataAction( mGroupMetaDatas ).start();
		}
	}

	/**
	 * Same steps as addGroupDataMainThread except that registered listeners are not told about the
	 * insert.
	 */
	public final void addGroupDataMainThread2(GroupData groupData ) {
		if( this.mDatas.containsKey( groupData.id ) == false ){
			this.mDatas.put( groupData.id,groupData );
			this.addGroupMetaData(groupData);
			new AddGroupDataAction( groupData ).start();
			new WriteMetaDataAction( mGroupMetaDatas ).start();
		}
	}

	public final void updateGroupDataMainThread(GroupData groupData)
	{
		// Unlike add there is no duplicate check: any cached entry is replaced.
		// updateGroupMetaData then copies name, type and member count into an existing summary and
		// makes the group current, but adds nothing when no summary exists for the id.
		this.mDatas.remove( groupData.id );
		this.mDatas.put(groupData.id, groupData);
		this.updateGroupMetaData(groupData);
		Iterator<WeakReference<OnGroupDataChangeListener>> itr = this.mListeners.iterator();
		while( itr.hasNext() )
		{
			WeakReference<GroupDataDAO.OnGroupDataChangeListener> r =itr.next();
			GroupDataDAO.OnGroupDataChangeListener l=r.get();
			if( l == null )
			{
				itr.remove();
			}else
			{
				l.onUpdateGroupData(groupData);
			}
		}
		new UpdateDataAction( groupData ).start();
		new WriteMetaDataAction( mGroupMetaDatas ).start();
	}

	public final GroupData findGroupDataByGroupId(String id)
	{
		return this.mDatas.get(id);
	}

	/**
	 * Callbacks run synchronously on whichever thread called the matching main-thread method.
	 */
	public interface OnGroupDataChangeListener
	{
		void onDeleteGroupData( GroupData groupData );
		void onUpdateGroupData( GroupData groupData );
		void onInsertGroupData(GroupData groupData);
		void onCurrentGroupDataChange();
	}

	public interface OnLoadingListener
	{
		void onLoadGroupDataOver();
	}

	/**
	 * No-op implementation so a caller can override only the callbacks it needs.
	 */
	public static class GroupDataChangeListenerAdapter implements OnGroupDataChangeListener{

		@Override
		public void onDeleteGroupData(GroupData groupData) {
		}
		@Override
		public void onUpdateGroupData(GroupData groupData) {
		}
		@Override
		public void onInsertGroupData(GroupData insertData) {
		}
		@Override
		public void onCurrentGroupDataChange() {
		}
	}

	/**
	 * Runnable whose start posts itself to the background handler; actions therefore run serially,
	 * in post order, on this thread.
	 */
	abstract class BackgroundThreadAction implements Runnable
	{
		private BackgroundThreadAction()
		{
		}

		public void start()
		{
			mBackgroundHandler.post(this);
		}

		@Override
		public abstract void run();
	}

	class AddGroupDataAction extends BackgroundThreadAction
	{
		GroupData data=null;

		public AddGroupDataAction(GroupData data)
		{
			this.data=data;
		}

		@Override
		public void run()
		{
			replaceGroupData(this.data);
		}
	}

	class DeleteGroupDataAction extends BackgroundThreadAction
	{
		String id=null;

		public DeleteGroupDataAction(String id)
		{
			this.id=id;
		}

		@Override
		public void run()
		{
			// Removes the summary again from the background thread, then deletes the detail file;
			// a missing file is not an error, because File.delete just returns false.
			deleteGroupMetaData(this.id);
			File groupGataFile = new File(mGroupDirs,GROUP_DATAS_FILE_PRE+id );
			groupGataFile.delete();
		}
	}

	class UpdateDataAction extends BackgroundThreadAction
	{
		GroupData data=null;

		public UpdateDataAction(GroupData data)
		{
			this.data = (GroupData) data;
		}

		@Override
		public void run()
		{
			replaceGroupData(this.data);
		}
	}

	class WriteMetaDataAction extends BackgroundThreadAction
	{
		GroupMetaDatas data=null;

		public WriteMetaDataAction(GroupMetaDatas data)
		{
			super();
			this.data=data;
		}

		@Override
		public void run()
		{
			writeGroupMetaDatas( data );
		}
	}

	class InitAction extends BackgroundThreadAction
	{
		private InitAction()
		{
			super();
		}

		@Override
		public void run()
		{
			// Assigns the object read from disk, so any summaries added to the placeholder before
			// loading finishes are dropped.
			mGroupMetaDatas = readGroupMetaDatas();
			if( mGroupMetaDatas == null )
			{
				mGroupMetaDatas = new GroupMetaDatas();
			}else if( mGroupMetaDatas.mGroupMetaDataMap == null )
			{
				mGroupMetaDatas.mGroupMetaDataMap = new HashMap<String, GroupMetaData>();
			}else
			{
				// Iterates over a copy of the keys. A summary whose detail file cannot be read
				// gets no entry in mDatas, so lookups for it return null.
				Map<String,GroupMetaData> metas=new HashMap<String, GroupMetaData>();
				metas.putAll( mGroupMetaDatas.mGroupMetaDataMap );
				Iterator<String> itr = metas.keySet().iterator();
				while( itr.hasNext() )
				{
					String id = itr.next();
					GroupData gData = readGroupData( id );
					if( gData != null )
					{
						mDatas.put( gData.id,gData );
					}
				}
			}
			// Set on every path, including when nothing was saved, so isLoadingOver already
			// reports true when the listener is called.
			mIsLoadingOver.set( true );
			notifyLoadingOver();
		}

		/**
		 * 通知所有数据加载完
		 */
		private void notifyLoadingOver(){
			if( mWeakOnLoadingListener != null )
			{
				OnLoadingListener listener = mWeakOnLoadingListener.get();
				if( listener != null ){
					listener.onLoadGroupDataOver();
				}
			}
		}

	} //class

	/**
	 * Deletes every file in the group directory and clears all in-memory state and listeners; the
	 * loading flags are reset so a later startLoading posts a fresh InitAction.
	 */
	public void destroyAll(){
		this.clearAll();
		if( this.mWeakOnLoadingListener != null ){
			this.mWeakOnLoadingListener.clear();
			this.mWeakOnLoadingListener=null;
		}
		this.mListeners.clear();
		this.mIsLoadingOver.set( false );
		this.mIsLoadingStarted.set( false );
	}

	private void clearAll(){
		this.mLock.lock();
		File[] files=this.mGroupDirs.listFiles();
		// listFiles returns null when the directory is missing or unreadable, which skips the
		// deletes.
		if( files != null ){
			for(File file:files){
				file.delete();
			}
		}
		this.mGroupMetaDatas.mGroupMetaDataMap.clear();
		this.mDatas.clear();
		this.mCurrentId=null;
		this.mLock.unlock();
	}

	/** GroupMetaData */
	private void clearMetaData(){
		this.mLock.lock();
		this.mGroupMetaDatas.mGroupMetaDataMap.clear();
		this.mLock.unlock();
	}

	/**
	 * A new id gets a fresh summary built from the details, while an existing id is updated in
	 * place; either way the group becomes current.
	 */
	public void addGroupMetaData(GroupData groupDetailData){
		if(this.mGroupMetaDatas.mGroupMetaDataMap.containsKey(groupDetailData.id )==false)
		{
			this.mGroupMetaData=this.GroupDataConvertToMetaData(groupDetailData);
			this.mGroupMetaDatas.mGroupMetaDataMap.put(mGroupMetaData.id, this.mGroupMetaData );
			this.mCurrentId=groupDetailData.id;
		}else
			this.updateGroupMetaData(groupDetailData);
	}

	/**
	 * Swaps in a whole list of summaries while leaving the detail cache alone. The first entry
	 * becomes current only when no current id is set; for example, with a null current id and the
	 * list [a, b], a becomes current. The full set is then queued for writing.
	 */
	public void replaceMetaData(GroupMetaData[] list){
		this.clearMetaData();
		for(GroupMetaData grouplistData:list){
			if(mCurrentId==null || mCurrentId.isEmpty()){
				this.mCurrentId=grouplistData.id;
			}
			this.mGroupMetaDatas.mGroupMetaDataMap.put(grouplistData.id, grouplistData);
		}

		WriteMetaDataAction action=new WriteMetaDataAction( mGroupMetaDatas );
		action.start();
	}

	public void deleteGroupMetaData( String id )
	{
		this.mGroupMetaDatas.mGroupMetaDataMap.remove(id);
	}

	public void updateGroupMetaData(GroupData groupDetailData)
	{
		this.mGroupMetaData=this.mGroupMetaDatas.mGroupMetaDataMap.get( groupDetailData.id );
		if( this.mGroupMetaData != null )
		{
			this.mGroupMetaData.membersNumber=groupDetailData.membersNumber;
			this.mGroupMetaData.type=groupDetailData.type;
			this.mGroupMetaData.name=groupDetailData.name;
			this.mCurrentId=groupDetailData.id;
		}
	}

	public Map getGroupMetaDataMap(){
		return this.mGroupMetaDatas.mGroupMetaDataMap;
	}

	/**
	 * Builds a new list on each call, in the HashMap's iteration order rather than insertion
	 * order.
	 */
	public List<GroupMetaData> getGroupMetaDataList(){
		List<GroupMetaData> list=new ArrayList<GroupMetaData>();
		Map gDataMap=this.getGroupMetaDataMap();
		Set keys=gDataMap.keySet();
		for(Iterator it=keys.iterator();it.hasNext();){
			String key=(String) it.next();
			list.add((GroupMetaData) gDataMap.get(key));
		}
		return list;
	}

	/**
	 * 将一个GroupDetailData转换成GroupMetaData
	 */
	public GroupMetaData GroupDataConvertToMetaData(GroupData groupDetailData)
	{
		// Copies only name, type, member count and id; members and other detail fields are not
		// carried over.
		GroupMetaData groupMetaData= new GroupMetaData();
		groupMetaData.name=groupDetailData.name;
		groupMetaData.type=groupDetailData.type;
		groupMetaData.membersNumber=groupDetailData.membersNumber;
		groupMetaData.id=groupDetailData.id;
		return groupMetaData;
	}

	/**
	 * Returns null on any read failure, which InitAction treats as having no saved summaries.
	 */
	private GroupMetaDatas readGroupMetaDatas()
	{
		GroupMetaDatas groupBookDatas=null;
		try
		{
			ObjectInputStream is = new ObjectInputStream( new FileInputStream(this.mGroupDatasMetasFile) );
			groupBookDatas = (GroupDataDAO.GroupMetaDatas) is.readObject();
			is.close();
		}catch( Exception e )
		{
			e.printStackTrace();
		}
		return groupBookDatas;
	}

	private void writeGroupMetaDatas( GroupMetaDatas groupMetaDatas )
	{
		// The old file is deleted first, so a failed write leaves no summary file and hasMetasFile
		// then reports false.
		if( this.mGroupDatasMetasFile.exists() )
			this.mGroupDatasMetasFile.delete();
		try
		{
			ObjectOutputStream os = new ObjectOutputStream( new FileOutputStream(this.mGroupDatasMetasFile) );
			os.writeObject( groupMetaDatas );
			os.close();
			os.flush();
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the detail file for the group; a null group is ignored and write errors are
	 * swallowed.
	 */
	private void replaceGroupData(GroupData groupData)
	{
		if( groupData!= null )
		{
			File groupGataFile = new File(mGroupDirs,GROUP_DATAS_FILE_PRE+groupData.id );
			groupGataFile.delete();
			ObjectOutputStream os;
			try
			{
				os=new ObjectOutputStream(new FileOutputStream(groupGataFile) );
				os.writeObject( groupData );
				os.flush();
				os.close();
			}catch( Exception e )
			{
			}
		}
	}

	/**
	 * Serializable wrapper so the whole summary map is written and read as a single object.
	 */
	static final class GroupMetaDatas implements Serializable
	{
		public Map<String, GroupMetaData> mGroupMetaDataMap =new HashMap<String, GroupMetaData>();

		private GroupMetaDatas()
		{
		}
	}

	public GroupMember findMemberFromGroup( String groupId,String userId )
	{
		GroupData grouplistData =this.mDatas.get(groupId);
		GroupMember[] members = grouplistData.members;
		for( GroupMember member:members )
		{
			// Matches on userid only, skipping members whose userid is null or empty; the first
			// match in array order wins.
			if( TextUtils.isEmpty(member.userid)==false && member.userid.equals(userId) )
			{
				return member;
			}
		}
		return null;
	}

	public GroupMember findMemberFromGroupById( String categoryId,String personId ){
		try
		{
			GroupData grouplistData =this.mDatas.get( categoryId );
			GroupMember[] members = grouplistData.members;
			for( GroupMember member:members )
			{
				// Tries both the member's id and its userid against personId, and the first match
				// in array order wins. Any exception, such as a group that is not cached, yields
				// null.
				if(( TextUtils.isEmpty(member.id)==false && member.id.equals(personId) ) || ( TextUtils.isEmpty(member.userid)==false && member.userid.equals(personId) ) )
					return member;
			}
			return null;
		}catch(Exception e ){
			return null;
		}
	}

}
