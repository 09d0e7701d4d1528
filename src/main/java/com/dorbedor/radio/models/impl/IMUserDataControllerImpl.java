/*
 * Keeps the logged-in user, the session id and four types of gene in memory, mirrors them in Rx
 * subjects for the UI, and persists them to a private file with Java serialization. The
 * constructor wires three inputs: a sync trigger that fetches user status through the API client,
 * an initial load from disk on an IO thread, and an UPDATE_GENE broadcast that can call sync.
 * Login, logout and gene updates funnel through _setUser and _setGene. _saveData then writes the
 * current SID, user and genes. The subject observables deliver on the main thread.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.dorbedor.radio.models.core.IMAPIClient;
import com.dorbedor.radio.models.core.IMUserDataController;
import com.dorbedor.radio.models.inner.NUserLogin;
import com.dorbedor.radio.models.inner.NUserStatus;
import com.dorbedor.radio.models.model.NGene;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class IMUserDataControllerImpl implements IMUserDataController {
	/**
	 * Legacy JSON file that _loadData reads once and deletes on every load.
	 */
	private static final String OLD_USER_DATA_PATH = "user.json";
	private static final String USER_DATA_PATH = "user_data";
	private NUser _user;
	private final BehaviorSubject<NUser> _userSubject = BehaviorSubject.create();
	/**
	 * One replaying subject per gene type; _setGene and getGeneObservable look types up here, and
	 * any other type has no entry.
	 */
	private final SparseArray<BehaviorSubject<NGene>> _geneSubjects =new SparseArray<BehaviorSubject<NGene>>() {
				{
					put(NGene.GenePrefer,BehaviorSubject.<NGene> create());
					put(NGene.GeneDorbedor,BehaviorSubject.<NGene> create());
					put(NGene.GeneDouban,BehaviorSubject.<NGene> create());
					put(NGene.GeneXiami,BehaviorSubject.<NGene> create());
				}
			};
	/**
	 * Latest gene per type, read by getGene and written out by _saveData.
	 */
	private SparseArray<NGene> _genes = new SparseArray<NGene>();
	private IMAPIClient _apiClient;
	private Context _context;
	private PublishSubject<Object> _syncSubject;

	public IMUserDataControllerImpl(Context context, IMAPIClient apiClient) {
		this._context = context;
		this._apiClient = apiClient;

		this._syncSubject = PublishSubject.create();
		// switchMap drops an in-flight status request when sync is called again, so only the
		// newest reply is applied.
		this._syncSubject
				.switchMap(
						new Func1<Object, Observable<NUserStatus>>() {
							@Override
							public Observable<NUserStatus> call(Object l) {
								// Errors become an empty stream, so a failed request does not
								// terminate the subject chain and later syncs still work.
								return _apiClient.getUserStatus().onErrorResumeNext(Observable.<NUserStatus> empty());
							}
						}).subscribe(new Action1<NUserStatus>() {
					@Override
					public void call(NUserStatus userStatus) {
						// A reply whose uid differs from the current user's is dropped, so it
						// cannot overwrite a session that changed while the request was pending.
						if (_user == null || userStatus.user.uid == _user.uid) {
							_setUserStatus(userStatus);
							_saveData();
						}
					}
				});

		// The loaded status is applied but not saved again; it reaches _userSubject from the IO
		// thread.
		_loadData().subscribe(new Action1<NUserStatus>() {
			@Override
			public void call(NUserStatus userStatus) {
				_setUserStatus(userStatus);
			}
		});
		
		// The broadcast carries JSON in "msg"; only category "refresh" with the current user's uid
		// triggers a sync, and none comes before the saved user is read.
		ContentObservable.fromBroadcast(context, new IntentFilter("UPDATE_GENE"))
		.subscribeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Intent>() {
			@Override
			public void call(Intent intent) {
				try {
					String msg = intent.getStringExtra("msg");
					JSONObject jo = new JSONObject(msg);
					if(jo.get("category").equals("refresh") && getUser() != null && getUser().uid == (Integer)jo.get("uid")){
						sync();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void _setUser(NUser user, String sid) {
		// The global SID is set before the user is published, so subscribers reacting to the new
		// user already see the matching session.
		IMModelImpl.setSID(sid);
		_user = user;
		_userSubject.onNext(_user);
	}

	private void _setGene(NGene gene) {
		if (gene != null) {
			// getGeneType must be a key of _geneSubjects; otherwise get returns null.
			_genes.put(gene.getGeneType(), gene);
			_geneSubjects.get(gene.getGeneType()).onNext(gene);
		}
	}

	private void _setUserStatus(NUserStatus status) {
		// _setGene skips null genes, so a status lacking a gene keeps the previous gene of that
		// type.
		_setUser(status.user, status.sid);
		_setGene(status.prefer_gene);
		_setGene(status.dorbedor_gene);
		_setGene(status.douban_gene);
		_setGene(status.xiami_gene);
	}

	@Override
	public void sync() {
		// The value is ignored; each onNext only triggers the switchMap pipeline.
		_syncSubject.onNext(null);
	}

	@Override
	public NUser getUser() {
		return _user;
	}

	@Override
	public Observable<NUser> getUserObservable() {
		return _userSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<NUser> login(String username, String password) {
		// doOnNext runs before observeOn, so state is updated and saved on the API client's thread
		// before the caller gets the user; a login error skips both and reaches the caller.
		return _apiClient.login(username, password).doOnNext(new Action1<NUserLogin>() {
			@Override
			public void call(NUserLogin userInfo) {
				_setUser(userInfo.user, userInfo.sid);
				_saveData();
			}
		}).map(new Func1<NUserLogin, NUser>() {
			@Override
			public NUser call(NUserLogin userInfo) {
				return userInfo.user;
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}


	@Override
	public Observable<NUser> login(String username,
			String login_from,
			String openID,
			String accessToken,
			String expireTime) {
		return _apiClient.login(username,openID,login_from,accessToken,expireTime).doOnNext(new Action1<NUserLogin>() {
			@Override
			public void call(NUserLogin userInfo) {
				_setUser(userInfo.user, userInfo.sid);
				_saveData();
			}
		}).map(new Func1<NUserLogin, NUser>() {
			@Override
			public NUser call(NUserLogin userInfo) {
				return userInfo.user;
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}
	
	@Override
	public Observable<NObject> logout() {
		// Errors become an empty completion, so local state is reset and saved even when the
		// server logout fails.
		return _apiClient.logout().onErrorResumeNext(Observable.<NObject> empty()).doOnCompleted(new Action0() {
			@Override
			public void call() {
				// A freshly constructed status replaces the user and SID; genes change only where
				// that status carries non-null genes.
				_setUserStatus(new NUserStatus());
				_saveData();
				IMModelImpl.clearOKCache();
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public NGene getGene(int geneType) {
		// Returns null until a gene of that type has been set or loaded.
		return _genes.get(geneType);
	}

	@Override
	public Observable<NGene> getGeneObservable(int geneType) {
		return _geneSubjects.get(geneType).asObservable().observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<NGene> setGene(NGene gene, String email) {
		// Only gene.gene_type and the email are sent; the gene returned by the server is what gets
		// stored.
		return _apiClient.setGene(gene.gene_type, email).doOnNext(new Action1<NGene>() {
			@Override
			public void call(NGene newGene) {
				_setGene(newGene);
				// A returned gene that is waiting also stores a waiting prefer gene, which replaces
				// the prefer entry.
				if (newGene.getGeneStatus() == NGene.GeneSetWaiting)
					_setGene(new NGene(NGene.GenePrefer, NGene.GeneSetWaiting));
				_saveData();
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<NGene> setPreferGene(int... gids) {
		return _apiClient.setPreferGene(gids).doOnNext(new Action1<NGene>() {
			@Override
			public void call(NGene newGene) {
				_setGene(newGene);
				_saveData();
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<NUserStatus> _loadData() {
		return Observable.create(new Observable.OnSubscribe<NUserStatus>() {
			@Override
			public void call(Subscriber<? super NUserStatus> subscriber) {
				NUserStatus status = null;
				FileInputStream fis = null;
				ByteArrayOutputStream bops = null;
				// Migrate the legacy JSON user file, which is deleted afterwards
				try {
					// openFileInput throws when the legacy file is absent, which lands in the
					// catch and leaves status null.
					fis = _context.openFileInput(OLD_USER_DATA_PATH);
					bops = new ByteArrayOutputStream(10240);
					byte[] buffer = new byte[1024];
					int len = 0;
					// Copies the file in 1024-byte chunks into a buffer that starts at 10240 bytes
					// and grows as needed, then decodes it as UTF-8.
					while ((len = fis.read(buffer)) != -1) {
						bops.write(buffer, 0, len);
					}
					String ds = bops.toString("UTF-8");
					JSONObject json = new JSONObject(ds);
					String sid = json.getString("sid");
					JSONObject loginJson = json.getJSONObject("login");
					Gson gson = new Gson();
					NUser user = gson.fromJson(loginJson.toString(),NUser.class);
					status = new NUserStatus(sid,user);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						if(fis!=null){
							fis.close();
						}
						if(bops!=null){
							bops.close();
						}
						// The legacy file is deleted in finally whether or not parsing succeeded,
						// so migration is attempted only once.
						File dir = _context.getFilesDir();
						File file = new File(dir, OLD_USER_DATA_PATH);
						file.delete();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// The serialized status written by _saveData is tried only when no legacy data was
				// read.
				if(null==status){
					try {
						fis = _context.openFileInput(USER_DATA_PATH);
						ObjectInputStream ois = new ObjectInputStream(fis);
						status = (NUserStatus) ois.readObject();
						ois.close();
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if (fis != null) {
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}						
					}
				}

				// A missing or unreadable file yields a default status, so the subscriber always
				// gets exactly one item.
				if (status == null) {
					status = new NUserStatus();
				}
				subscriber.onNext(status);
				subscriber.onCompleted();
			}

		}).subscribeOn(Schedulers.io());
	}

	private void _saveData() {
		FileOutputStream fos = null;
		String sid = IMModelImpl.getSID();
		// Builds the status from the global SID and the current _user and _genes at the moment of
		// the call.
		NUserStatus status = new NUserStatus(sid, this._user, this._genes);
		try {
			// MODE_PRIVATE replaces the previous file; any exception is only printed and never
			// reaches the callers.
			fos = _context.openFileOutput(USER_DATA_PATH, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(status);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
