// Stands in for AutoFocusMode and ScanMode of the code-scanner library
// (com.budiyev.android.codescanner), which no registry serves.
package com.budiyev.android.codescanner

enum class AutoFocusMode { SAFE, CONTINUOUS }

// SINGLE: stop after one decode; CONTINUOUS: keep decoding; PREVIEW: show the preview, no decoding.
enum class ScanMode { SINGLE, CONTINUOUS, PREVIEW }
