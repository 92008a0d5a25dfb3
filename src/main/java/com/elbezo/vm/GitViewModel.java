/*
 * Fetches command lists, quiz questions and info text for a language through a CommandService
 * built by RetrofitServiceGenerator, publishes each parsed result through its own LiveData and
 * stores it through GitRepository. Each fetch sets isLoading to true on the calling thread and
 * subscribes on the io scheduler. In onNext it parses the payload, tags it with the language,
 * posts it and inserts it. With no observeOn, onNext and onError run off the main thread, so only
 * postValue is used there.
 */
package com.elbezo.vm;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elbezo.models.FireCommands;
import com.elbezo.models.mainCommands.MethodListModel;
import com.elbezo.models.quizListModel.QuizListModel;
import com.elbezo.retrofit.CommandService;
import com.elbezo.room.roomModel.InfoTable;
import com.elbezo.utils.RetrofitServiceGenerator;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GitViewModel extends AndroidViewModel {

    /**
     * Each holder is exposed by a getter for observers; a setter swaps the instance, so observers
     * on the old holder stop receiving values posted by the fetch methods.
     */
    private MutableLiveData<InfoTable> infoTableMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<QuizListModel> quizListModelMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<MethodListModel> methodListModelMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private GitRepository gitRepository;

    public GitViewModel(Application application) {
        super(application);
        gitRepository = new GitRepository(application);
    }

    public MutableLiveData<InfoTable> getInfoTableMutableLiveData() {
        return infoTableMutableLiveData;
    }

    public void setInfoTableMutableLiveData(MutableLiveData<InfoTable> infoTableMutableLiveData) {
        this.infoTableMutableLiveData = infoTableMutableLiveData;
    }

    public MutableLiveData<QuizListModel> getQuizListModelMutableLiveData() {
        return quizListModelMutableLiveData;
    }

    public void setQuizListModelMutableLiveData(MutableLiveData<QuizListModel> quizListModelMutableLiveData) {
        this.quizListModelMutableLiveData = quizListModelMutableLiveData;
    }

    public GitRepository getGitRepository() {
        return gitRepository;
    }

    public void setGitRepository(GitRepository gitRepository) {
        this.gitRepository = gitRepository;
    }

    public MutableLiveData<MethodListModel> getMethodListModelMutableLiveData() {
        return methodListModelMutableLiveData;
    }

    public void setMethodListModelMutableLiveData(MutableLiveData<MethodListModel> methodListModelMutableLiveData) {
        this.methodListModelMutableLiveData = methodListModelMutableLiveData;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(MutableLiveData<Boolean> isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Must be called on the main thread, since LiveData setValue rejects other threads; the result
     * arrives later on an io thread.
     */
    public void getCommands(String lang) {
        isLoading.setValue(true);
        CommandService commandService = RetrofitServiceGenerator.createService(CommandService.class);
        // Converted to an Observable so the anonymous Observer below can consume it, with the
        // network call moved off the caller thread by subscribeOn.
        Flowable<FireCommands> flowable = commandService.getJsonwithRx(lang);
        flowable.toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<FireCommands>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FireCommands fireCommands) {
                        isLoading.postValue(false);
                        // The command list comes as a JSON string inside FireCommands, so Gson
                        // parses that string again into MethodListModel, and the requested
                        // language is attached so the posted and stored model records it.
                        MethodListModel methodListModel = new Gson().fromJson(fireCommands.getJson(), MethodListModel.class);
                        methodListModel.setLang(lang);
                        methodListModelMutableLiveData.postValue(methodListModel);
                        // This insert runs on the io thread that delivered onNext, not on the main
                        // thread.
                        gitRepository.addJSONToDatabase(methodListModel);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only resets the flag and logs; the model LiveData keeps
                        // its previous value.
                        isLoading.postValue(false);
                        Log.e("Error", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getQuestions(String lang) {
        isLoading.setValue(true);
        CommandService commandService = RetrofitServiceGenerator.createService(CommandService.class);
        Flowable<ResponseBody> flowable = commandService.getQuestions(lang);
        flowable.toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        JSONObject jObject = null;
                        try {
                            // string() reads the whole body at once; an IOException here or
                            // malformed JSON both leave jObject null.
                            jObject = new JSONObject(responseBody.string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Skip parsing when the body could not be read as JSON
                        if (jObject != null) {
                            try {
                                // Reads the entry named by lang, e.g. lang "de" takes the value
                                // under the "de" key and Gson maps that text onto QuizListModel; a
                                // missing key throws JSONException, which is printed and skips
                                // posting and storing.
                                QuizListModel quizListModel = new Gson().fromJson(jObject.getString(lang), QuizListModel.class);
                                quizListModel.setLang(lang);
                                quizListModelMutableLiveData.postValue(quizListModel);
                                gitRepository.addQuestionToDatabase(quizListModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Here the flag is cleared only after parsing and storing, and it is
                        // reached on every outcome of onNext because both failures are caught
                        // above.
                        isLoading.postValue(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.postValue(false);
                        Log.e("Error", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * infoId is both a request parameter and the key looked up in the response, so the body must
     * be a JSON object holding a value under that same id.
     */
    public void getInfo(String lang, String infoId) {
        isLoading.setValue(true);
        CommandService commandService = RetrofitServiceGenerator.createService(CommandService.class);
        Flowable<ResponseBody> flowable = commandService.getInfo(lang, infoId);
        flowable.toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        isLoading.postValue(false);
                        try {
                            // Read once into a string so it can be both logged and parsed, since
                            // the body stream can be consumed only once.
                            String body = responseBody.string();
                            Log.d("S", "onResponse: " + body);
                            JSONObject jsonObject = new JSONObject(body);
                            InfoTable infoTable = new InfoTable();
                            infoTable.setInfoid(infoId);
                            infoTable.setLang(lang);


                            // Turns each two-character sequence backslash-n into an HTML line
                            // break, e.g. a text a\nb with a literal backslash becomes a<br>b;
                            // real newline characters are left unchanged.
                            infoTable.setInfo(jsonObject.getString(infoId).replace("\\n", "<br>"));
                            infoTableMutableLiveData.postValue(infoTable);
                            gitRepository.addInfoToDatabase(infoTable);

                        } catch (Exception e) {

                            // A read or parse failure or a missing infoId key is only printed; no
                            // InfoTable is posted or stored, though the flag was already cleared
                            // above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.postValue(false);
                        Log.e("Error", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
