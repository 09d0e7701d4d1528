/*
 * Defines the user contract: password and third-party login returning NUser, where IMAPIClient
 * returns NUserLogin; logout; genre preference and gene setting; and the current user and genes,
 * each available both as a plain getter and as an Observable.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NGene;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NUser;

import rx.Observable;

public interface IMUserDataController {

    public void sync();

    public Observable<NUser> login(String username, String password);

    /**
     * The parameter order puts login_from before openID, the reverse of the IMAPIClient form
     * fields.
     */
    public Observable<NUser> login(String uname, String login_from, String openID, String accessToken, String expireTime);

    public Observable<NObject> logout();

    public Observable<NGene> setPreferGene(int... gids);

    /**
     * Takes an NGene, while the API call needs a type string and an email.
     */
    public Observable<NGene> setGene(NGene gene, String email);

    public NUser getUser();

    public Observable<NUser> getUserObservable();

    /**
     * getGene and getGeneObservable are both keyed by an int gene type.
     */
    public NGene getGene(int geneType);
    public Observable<NGene> getGeneObservable(int geneType);

}
