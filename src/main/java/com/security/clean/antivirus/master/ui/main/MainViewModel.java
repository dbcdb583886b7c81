/*
 * Turns a status code plus a label into a ScanState for observers: setStatus stores the label,
 * then pushes the code through a mapped LiveData that builds the state with ScanState.create.
 */
package com.security.clean.antivirus.master.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.security.clean.antivirus.master.ui.main.model.ScanState;

public class MainViewModel extends ViewModel {

  MutableLiveData<Integer> statusInput = new MutableLiveData<>();

  LiveData<ScanState> stateLiveData;

  public MainViewModel() {
    stateLiveData = Transformations.map(statusInput, this::toState);
  }

  String label;

  private ScanState toState(Integer input) {
    return ScanState.create(input, label);
  }

  public LiveData<ScanState> getStateLiveData() {
    return stateLiveData;
  }

  public void setStatus(int type, String label) {
    // The label is stored before setValue so the mapping reads the new label; setValue must be
    // called on the main thread.
    this.label = label;
    statusInput.setValue(type);
  }
}
