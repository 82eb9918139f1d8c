package com.zalnetor.pocsdk.http.file;

public interface IFileNetIOListener {
}
