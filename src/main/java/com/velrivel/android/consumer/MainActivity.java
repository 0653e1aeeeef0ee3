package com.velrivel.android.consumer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's launcher activity. Screens are shown in it as fragments.
 */
public class MainActivity extends AppCompatActivity {
}
