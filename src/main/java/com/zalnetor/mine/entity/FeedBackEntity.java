package com.zalnetor.mine.entity;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the feedback screen sends: the text and the local paths of the chosen images (an ArrayList,
 * which the screen hands on in a Bundle).
 */
public class FeedBackEntity extends BaseObservable {
    public String content;
    public List<String> urlList = new ArrayList<>();
}
