/*
 * Caches two serialized gesture entities that are loaded lazily from app-private files, with one
 * shared instance from the static accessor. Each getter returns its cached object if set,
 * otherwise it reads and deserializes its file and caches the result. The write method updates the
 * GestureSha1Entity cache and its file, and each clear method resets one cache and deletes its
 * file so the next get goes back to disk.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import com.account.book.quanzi.entity.GestureEntity;
import com.account.book.quanzi.entity.GestureSha1Entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class GestureDAO {
	
	public static final String GESTURE  = "gesture.obj";
	
	public static final String GESTURE_SHA1  = "gesturesha.obj";

	public static final String GESTURE_PASSWORD = "GESTURE_PASSWORD";

	public static final String FINGER_KEY = "FINGER_KEY";

	private GestureEntity mGestureEntity;

	private GestureSha1Entity gestureSha1Entity;

	private Context context;

	private static GestureDAO mGestureDao = null;

	/**
	 * Instances made directly keep their own caches, separate from the instance the static
	 * accessor returns.
	 */
	public GestureDAO(Context context) {
		mGestureEntity = null;
		gestureSha1Entity = null;
		this.context = context;
	}
	
	/**
	 * The Context from the first call is kept; later arguments are ignored.
	 */
	public static GestureDAO getGestureDao(Context c){
		if( mGestureDao == null ){
			mGestureDao = new GestureDAO(c);
		}
		return mGestureDao;
	}


	public GestureEntity getGestureEntity() {
		if (mGestureEntity != null) {
			return mGestureEntity;
		}
		try {
			FileInputStream fis = context.openFileInput(GESTURE);
			byte[] buffer = new byte[1024];
			// The file is read once into a 1024-byte buffer, so the stored object must fit in that
			// size; readObject takes only the first object and leaves any zero bytes after it
			// unread.
			fis.read(buffer);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bytearrayoutputstream.write(buffer);
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					bytearrayoutputstream.toByteArray());
			ObjectInputStream objectinputstream = new ObjectInputStream(
					bytearrayinputstream);
			mGestureEntity = (GestureEntity) objectinputstream.readObject();
			objectinputstream.close();
			bytearrayoutputstream.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// On any caught failure, such as no saved file, the field stays null, so the next call
		// tries the file again.
		return mGestureEntity;
	}

	public GestureSha1Entity getGestureSha1Entity() {
		if (gestureSha1Entity != null) {
			return gestureSha1Entity;
		}
		try {
			FileInputStream fis = context.openFileInput(GESTURE_SHA1);
			byte[] buffer = new byte[1024];
			fis.read(buffer);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bytearrayoutputstream.write(buffer);
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					bytearrayoutputstream.toByteArray());
			ObjectInputStream objectinputstream = new ObjectInputStream(
					bytearrayinputstream);
			gestureSha1Entity = (GestureSha1Entity) objectinputstream
					.readObject();
			objectinputstream.close();
			bytearrayoutputstream.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return gestureSha1Entity;
	}

	public void writeGestureSha1Entity(GestureSha1Entity entity) {
		try {
			// The cache is set before serializing, so the getter returns this entity even if
			// writing the file then fails.
			this.gestureSha1Entity = entity;
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			ObjectOutputStream objectoutputstream = new ObjectOutputStream(
					bytearrayoutputstream);
			objectoutputstream.writeObject(entity);
			byte[] bytes = bytearrayoutputstream.toByteArray();
			objectoutputstream.close();
			OutputStream fos = context.openFileOutput(GESTURE_SHA1,
					context.MODE_PRIVATE);
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearGesture() {
		mGestureEntity = null;
		// Clearing the cache first makes the next getter call read from disk, where the deleted
		// file yields null.
		context.deleteFile(GESTURE);
	}

	public void clearGestureSha1() {
		gestureSha1Entity = null;
		context.deleteFile(GESTURE_SHA1);
	}

}
