/*
 * Defines a binder contract for reading, writing, removing and watching typed values grouped by
 * table name, along with the two classes that carry it between processes. A caller turns an
 * IBinder into this interface with Stub.asInterface. That returns the local implementation when it
 * lives in the same process, and a Proxy2 otherwise. Each Proxy2 method writes the descriptor
 * token and its arguments into a parcel, sends them under a fixed transaction code, and reads any
 * remote exception before the result. Stub.onTransact decodes the same codes, reading arguments in
 * the same order, and calls the abstract methods a service subclass supplies, so both sides must
 * change together.
 */
package org.calveto.ipc;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface for reading and writing shared preference values across processes.
 */
public interface CrossProcessSharedPref extends IInterface {

    /**
     * Answers a whole table as one cursor window, or null; on the wire a presence int precedes the
     * window so the proxy can rebuild null.
     */
    public CursorWindow getWindow(String table) throws RemoteException;

    public String getString(String table, String key, String defVal) throws RemoteException;

    /**
     * A null list survives the round trip: writeStringList writes length -1 and
     * createStringArrayList turns that back into null.
     */
    public List<String> getStringList(String table, String key) throws RemoteException;

    public int getInt(String table, String key, int defVal) throws RemoteException;

    public long getLong(String table, String key, long defVal) throws RemoteException;

    public float getFloat(String table, String key, float defVal) throws RemoteException;

    public boolean getBoolean(String table, String key, boolean defVal) throws RemoteException;

    public void putString(String table, String key, String value) throws RemoteException;

    public void putInt(String table, String key, int value) throws RemoteException;

    public void putLong(String table, String key, long value) throws RemoteException;

    public void putFloat(String table, String key, float value) throws RemoteException;

    public void putBoolean(String table, String key, boolean value) throws RemoteException;

    public void putStringList(String table, String key, List<String> list) throws RemoteException;

    public void removeValue(String table, String key) throws RemoteException;

    /**
     * The raw Map is written with Parcel.writeMap, so every key and value must be a type a parcel
     * can write, and the service receives it rebuilt as a HashMap.
     */
    public void putAll(String table, Map values) throws RemoteException;

    public void putBundle(String table, Bundle bundle) throws RemoteException;

    public void remove(String table) throws RemoteException;

    public boolean contains(String table, String key) throws RemoteException;

    /**
     * The listener crosses as a strong binder, so the service gets a handle back to the caller's
     * object and can call into it later rather than holding a copy.
     */
    public void registerKeyListener(String table, String key, DataException listener) throws RemoteException;

    public void registerListener(String table, DataException listener) throws RemoteException;
    
    public void unregisterKeyListener(String table, String key, DataException listener) throws RemoteException;

    public void unregisterListener(String table, DataException listener) throws RemoteException;
    
    /**
     * Service-side base: a subclass implements the interface methods, and this class turns
     * incoming transactions into calls on them; it is its own binder, as asBinder returns this.
     */
    public static abstract class Stub extends Binder implements CrossProcessSharedPref {
    	// Binder.INTERFACE_TRANSACTION
    	static final int DESCR_CODE = 1598968902;
    	/**
    	 * Shared by both ends: the constructor attaches under it, every proxy call writes it as
    	 * the interface token and every handler enforces it, so a change on one side alone makes
    	 * calls be rejected.
    	 */
    	private static final String DESCR_VALUE = "org.homeplanet.sharedpref.ICrossProcessSharedPref";
    	
    	/**
    	 * Null in gives null out, so callers must check the result before use when the binder may
    	 * be absent.
    	 */
    	public static CrossProcessSharedPref asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // queryLocalInterface only finds an object when the binder was created in this process
            // by a Stub constructor, in which case calls go straight to it with no parceling.
            IInterface local = binder.queryLocalInterface(DESCR_VALUE);
            if (local != null && local instanceof CrossProcessSharedPref) {
                return (CrossProcessSharedPref) local;
            }

            // Any other binder belongs to another process, so calls are wrapped in a proxy that
            // marshals them into transactions.
            return new Proxy2(binder);
        }
    	
    	public Stub() {
            // Registering under the descriptor is what lets asInterface in the same process find
            // this object instead of building a proxy.
            attachInterface(this, DESCR_VALUE);
        }
    	
    	public IBinder asBinder() {
	        return this;
        }
    	
    	/**
    	 * Each case reads arguments in exactly the order the matching proxy method wrote them;
    	 * reordering either side makes a reader consume the wrong field.
    	 */
    	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        // The descriptor query is answered before the switch and without enforceInterface,
	        // since such a request carries no interface token.
	        if (code == DESCR_CODE) {
	            reply.writeString(DESCR_VALUE);
	            return true;
	        } else {
	        	switch(code) {
		        	case 1:
		        	{
		        		// The token the proxy wrote first is read and checked here; it has to be
		        		// consumed before the arguments that follow it.
		        		data.enforceInterface(DESCR_VALUE);
	                    String table = data.readString();
		        		CursorWindow cwin = getWindow(table);
		        		// The no-exception header goes out before any result because the proxy's
		        		// readException consumes that header first.
		        		reply.writeNoException();
		        		// Presence flag: 1 means a window follows and 0 means null, matching the
		        		// proxy's readInt check in getWindow.
		        		if(cwin != null) {
		        			reply.writeInt(1);
		        			// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
		        			// window as a value returned from a call.
		        			cwin.writeToParcel(reply, 1);	
		        		} else {
		        			reply.writeInt(0);
		        		}
		        		return true;
		        	}
		        	
		        	case 2:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
						String table = data.readString();
						String key = data.readString();
						// The caller's default travels with the request, so what comes back for a
						// missing key is whatever the implementation makes of defVal.
						String defVal = data.readString();
						String str = getString(table, key, defVal);
						reply.writeNoException();
						reply.writeString(str);
						return true;
		        	}
		        	
		        	case 3:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		List<String> list = getStringList(table, key);
		        		reply.writeNoException();
		        		// Written with a length prefix; a null list is sent as -1 and decodes to
		        		// null on the proxy side.
		        		reply.writeStringList(list);
		        		return true;
		        	}
		        	
		        	case 4:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		int defVal = data.readInt();
		        		int value = getInt(table, key, defVal);
		        		reply.writeNoException();
		        		reply.writeInt(value);
		        		return true;
		        	}
		        	
		        	case 5:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		long defVal = data.readLong();
		        		long value = getLong(table, key, defVal);
		        		reply.writeNoException();
		        		reply.writeLong(value);
		        		return true;
		        	}
		        	
		        	case 6:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		float defVal = data.readFloat();
		        		float value = getFloat(table, key, defVal);
		        		reply.writeNoException();
		        		reply.writeFloat(value);
		        		return true;
		        	}
		        	
		        	case 7:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		// Booleans travel as ints: the proxy writes 1 or 0, and any nonzero value
		        		// reads as true.
		        		boolean defVal = data.readInt() != 0;
		        		boolean value = getBoolean(table, key, defVal);
		        		reply.writeNoException();
		        		// Encoded the same way as the request flag, so the proxy's readInt() != 0
		        		// recovers it.
		        		reply.writeInt(value ? 1 : 0);
		        		return true;
		        	}
		        	
		        	case 8:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		String value = data.readString();
		        		putString(table, key, value);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 9:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		int value = data.readInt();
		        		putInt(table, key, value);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 10:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		long value = data.readLong();
		        		putLong(table, key, value);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 11:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		float value = data.readFloat();
		        		putFloat(table, key, value);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 12:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		boolean value = data.readInt() != 0;
		        		putBoolean(table, key, value);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 13:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		// Mirrors putStringList's writeStringList, so a null list sent by the
		        		// client arrives here as null.
		        		List<String> list = data.createStringArrayList();
		        		putStringList(table, key, list);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 14:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		removeValue(table, key);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 15:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		// Values are rebuilt with the class loader of the concrete subclass, which
		        		// is the loader used to find any parcelable classes inside the map.
		        		Map map = data.readHashMap(getClass().getClassLoader());
		        		putAll(table, map);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 16:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		Bundle bundle = null;
		        		// A 0 flag means the client passed null, so putBundle receives null;
		        		// otherwise the bundle follows directly in the parcel.
		        		if(data.readInt() != 0) {
		        			bundle = Bundle.CREATOR.createFromParcel(data);
		        		}
		        		putBundle(table, bundle);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 17:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		remove(table);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 18:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		boolean contains = contains(table, key);
		        		reply.writeNoException();
		        		reply.writeInt(contains ? 1 : 0);
		        		return true;
		        	}
		        	
		        	case 19:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		// The listener arrives as a binder and is turned back into a
		        		// DataException, a local object or proxy depending on where it was
		        		// created.
		        		DataException listener = DataException.Stub.asInterface(data.readStrongBinder());
		        		registerKeyListener(table, key, listener);
		        		reply.writeNoException();
		        		return true;
		        	}
		        	
		        	case 20:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		DataException listener = DataException.Stub.asInterface(data.readStrongBinder());
		        		registerListener(table, listener);
		        		reply.writeNoException();
						return true;
		        	}
		        	
		        	case 21:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		String key = data.readString();
		        		// Unregistering receives the binder the client wrote, so matching it to an
		        		// earlier registration depends on how the implementation compares
		        		// listeners.
		        		DataException listener = DataException.Stub.asInterface(data.readStrongBinder());
		        		unregisterKeyListener(table, key, listener);
		        		reply.writeNoException();
						return true;
		        	}
		        	
		        	case 22:
		        	{
		        		data.enforceInterface(DESCR_VALUE);
		        		String table = data.readString();
		        		DataException listener = DataException.Stub.asInterface(data.readStrongBinder());
		        		unregisterListener(table, listener);
		        		reply.writeNoException();
						return true;
		        	}
	        	}
	        	
	        	// Codes outside 1 to 22 and the descriptor query go to Binder, which handles its
	        	// standard system transactions and returns false for anything else.
	        	return super.onTransact(code, data, reply, flags);
	        }
        }
	
		/**
		 * Client side: holds the remote binder, and each method is one synchronous round trip
		 * using the code and argument order of its case in Stub.onTransact.
		 */
		static final class Proxy2 implements CrossProcessSharedPref {
			/**
			 * Assigned once in the constructor; every call goes through this binder.
			 */
			private IBinder remote;

			Proxy2(IBinder binder) {
				remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				// Returning the remote binder means that passing this proxy into another parcel
				// forwards the service's binder, not a wrapper.
				return remote;
			}

			@Override
			public CursorWindow getWindow(String table) throws RemoteException {
				// Both parcels come from the pool and are recycled in finally, so they are
				// returned even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				CursorWindow _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					// Code 1 matches case 1; codes 1 to 22 follow the interface's declaration
					// order. Flags 0 makes the call block until the service has written the reply.
					remote.transact(1, _data, _reply, 0);
					// Rethrows any exception the service marshalled, so the result is only read
					// after a clean header.
					_reply.readException();

					// Nonzero means the stub wrote a window after the flag; 0 means it had none,
					// and null is returned.
					if (0 != _reply.readInt()) {
						_res = CursorWindow.CREATOR.createFromParcel(_reply);
					} else {
						_res = null;
					}

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public String getString(String table, String key, String defVal) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					// The default is sent as a string too, so a null default reaches the service
					// as null.
					_data.writeString(defVal);
					remote.transact(2, _data, _reply, 0);
					_reply.readException();
					_res = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public List<String> getStringList(String table, String key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					remote.transact(3, _data, _reply, 0);
					_reply.readException();
					// Reads the length-prefixed list; a length of -1 from a null list on the
					// service side gives null here.
					_res = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public int getInt(String table, String key, int defVal) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeInt(defVal);
					remote.transact(4, _data, _reply, 0);
					_reply.readException();
					_res = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public long getLong(String table, String key, long defVal) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeLong(defVal);
					remote.transact(5, _data, _reply, 0);
					_reply.readException();
					_res = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public float getFloat(String table, String key, float defVal) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				float _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeFloat(defVal);
					remote.transact(6, _data, _reply, 0);
					_reply.readException();
					_res = _reply.readFloat();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public boolean getBoolean(String table, String key, boolean defVal) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					// The boolean default is sent as 1 or 0, the form case 7 decodes with
					// readInt() != 0.
					_data.writeInt(defVal ? 1 : 0);
					remote.transact(7, _data, _reply, 0);
					_reply.readException();
					// The stub writes 1 or 0, so any nonzero value reads as true.
					_res = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public void putString(String table, String key, String value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeString(value);
					remote.transact(8, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putInt(String table, String key, int value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeInt(value);
					remote.transact(9, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putLong(String table, String key, long value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeLong(value);
					remote.transact(10, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void putFloat(String table, String key, float value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					_data.writeFloat(value);
					remote.transact(11, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putBoolean(String table, String key, boolean value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					// Same int encoding for booleans that case 12 expects.
					_data.writeInt(value ? 1 : 0);
					remote.transact(12, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putStringList(String table, String key, List<String> list) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					// A null list is written as length -1, which createStringArrayList in case 13
					// turns back into null.
					_data.writeStringList(list);
					remote.transact(13, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeValue(String table, String key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					remote.transact(14, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putAll(String table, Map values) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					// writeMap writes each entry with type tags, which readHashMap in case 15
					// needs to rebuild the values.
					_data.writeMap(values);
					remote.transact(15, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putBundle(String table, Bundle bundle) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					// The presence int must precede the bundle because case 16 reads it first to
					// decide whether to unparcel one.
					if(bundle != null) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					
					remote.transact(16, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void remove(String table) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					remote.transact(17, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean contains(String table, String key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _res;
				try {
					_data.writeInterfaceToken(DESCR_VALUE);
					_data.writeString(table);
					_data.writeString(key);
					remote.transact(18, _data, _reply, 0);
					_reply.readException();
					_res = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _res;
			}

			@Override
			public void registerKeyListener(String table, String key, DataException listener) throws RemoteException {
		        Parcel _data = Parcel.obtain() ;
		        Parcel _reply = Parcel.obtain() ;
		        try {
		        	_data.writeInterfaceToken(DESCR_VALUE);
			        _data.writeString(table);
			        _data.writeString(key);
			        // A null listener is sent as a null binder rather than skipped, which keeps
			        // the field order the stub expects.
			        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			        remote.transact(19, _data, _reply, 0);
			        _reply.readException();
		        } finally {
					_reply.recycle();
					_data.recycle();
				}
	        
			}
			
			@Override
			public void registerListener(String table, DataException listener) throws RemoteException {
				Parcel _data = Parcel.obtain() ;
		        Parcel _reply = Parcel.obtain() ;
		        try {
		        	_data.writeInterfaceToken(DESCR_VALUE);
			        _data.writeString(table);
			        // Same null handling as registerKeyListener; the table-wide variant simply
			        // sends no key.
			        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			        remote.transact(20, _data, _reply, 0);
			        _reply.readException();
		        } finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public void unregisterKeyListener(String table, String key, DataException listener) throws RemoteException {
				 Parcel _data = Parcel.obtain() ;
			     Parcel _reply = Parcel.obtain() ;
			     try {
			        _data.writeInterfaceToken(DESCR_VALUE);
			        _data.writeString(table);
			        _data.writeString(key);
			        // The binder sent must be the same listener registered earlier for the service
			        // to have any chance of matching it.
			        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
		            remote.transact(21, _data, _reply, 0);
		            _reply.readException();
			     } finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unregisterListener(String table, DataException listener) throws RemoteException {
				Parcel _data = Parcel.obtain() ;
		        Parcel _reply = Parcel.obtain() ;
		        try {
		        	_data.writeInterfaceToken(DESCR_VALUE);
			        _data.writeString(table);
			        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			        // Code 22 is the last one the stub handles; a higher code would fall through
			        // to Binder.onTransact.
			        remote.transact(22, _data, _reply, 0);
			        _reply.readException();
		        } finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
    }
}
