package org.daldador.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Wrapper around the Cg runtime. Programs and parameters are opaque Objects whose real type
 * depends on the implementation, and null stands for no program or parameter.
 */
public interface ICG
{

    public static final int CG_NO_ERROR = 0;
    public static final int CG_COMPILER_ERROR = 1;
    
    /**
     * These values are handed to the Cg runtime, so they must keep its numeric codes. The profile
     * codes are not contiguous, as ARBFP1, VP40 and the GLSL profiles show, so do not iterate over
     * a range of them.
     */
    public static final int CG_PROFILE_START 			= 0x1800;
    public static final int CG_PROFILE_UNKNOWN			= 0x1801;
    public static final int CG_PROFILE_VP20		 		= 0x1802;
    public static final int CG_PROFILE_FP20 			= 0x1803;
    public static final int CG_PROFILE_VP30 			= 0x1804;
    public static final int CG_PROFILE_FP30 			= 0x1805;
    public static final int CG_PROFILE_ARBVP1 			= 0x1806;
    public static final int CG_PROFILE_FP40 			= 0x1807;
    public static final int CG_PROFILE_ARBFP1 			= 0x1B58;
    public static final int CG_PROFILE_VP40 			= 0x1B59;
    public static final int CG_PROFILE_VS_1_1 			= 0x1809;
    public static final int CG_PROFILE_VS_2_0 			= 0x180A;
    public static final int CG_PROFILE_VS_2_X 			= 0x180B;
    public static final int CG_PROFILE_PS_1_1 			= 0x180F;
    public static final int CG_PROFILE_PS_1_2 			= 0x1810;
    public static final int CG_PROFILE_PS_1_3 			= 0x1811;
    public static final int CG_PROFILE_PS_2_0 			= 0x1812;
    public static final int CG_PROFILE_PS_2_X 			= 0x1813;
    public static final int CG_PROFILE_GLSLV 			= 0x1B5F;
    public static final int CG_PROFILE_GLSLF 			= 0x1B60;
    public static final int CG_PROFILE_GLSLC 			= 0x1B61;
    
    /**
     * Profile class passed to cgGLGetLatestProfile, selecting the vertex or fragment stage.
     */
    public static final int CG_GL_VERTEX				= 0x0008;
    public static final int CG_GL_FRAGMENT 			= 0x0009;
    
    public static final int CG_SOURCE 					= 0x1010;
    
    public static final int CG_STRUCT					= 1;
    public static final int CG_ARRAY					= 2;
    
    
    public static final int CG_POSITION0				= 0x0985;
    public static final int CG_COLOR0					= 0x0AC5;
    public static final int CG_TEXCOORD0				= 0x0C94;
    public static final int CG_TANGENT0				= 0x0A05;
    public static final int CG_BINORMAL0				= 0x0B45;
    public static final int CG_NORMAL0					= 0x0C14;
    public static final int CG_TEXUNIT0				= 0x0800;
    
    /**
     * Resource code for a parameter that is not bound to any hardware resource.
     */
    public static final int	CG_UNDEFINED				= 0x0CB8;
    
    /* Matrices */
    public static final int  CG_GL_MATRIX_IDENTITY 			= 0x0000;
    /**
     * Transform argument of cgGLSetStateMatrixParameter. It is applied to one of the standard
     * matrices below, which are passed as its matrixI argument.
     */
    public static final int  CG_GL_MATRIX_TRANSPOSE 		= 0x0001;
    public static final int  CG_GL_MATRIX_INVERSE 			= 0x0002;
    public static final int  CG_GL_MATRIX_INVERSE_TRANSPOSE = 0x0003;
    
    /* Standard matrices */
    public static final int  CG_GL_MODELVIEW_MATRIX 		= 0x0004;
    public static final int  CG_GL_PROJECTION_MATRIX 		= 0x0005;
    public static final int  CG_GL_TEXTURE_MATRIX 			= 0x0006;
    public static final int  CG_GL_MODELVIEW_PROJECTION_MATRIX  = 0x0007;
    
    
    
    //original name: cgCreateContext
    public boolean cgCreateContext();
    //original name: cgIsContext
    public boolean cgIsContext();
    
    //Programs :    
    //original name: cgCreateProgram
    public Object cgCreateProgram(int context, String programStringPointer, int profileI, String entryPointPointer, String[] argsPointer);
    //original name: cgDestroyProgram
    public void cgDestroyProgram(Object program);
    //original name: cgIsProgramCompiled
    public boolean cgIsProgramCompiled(Object program);
    //original name: cgCompileProgram
    public void cgCompileProgram(Object program);
    //original name: cgGLLoadProgram
    public void cgGLLoadProgram(Object program);
    
    
    //Types :    
    //original name: cgGetType    
    public int cgGetType(String stringPointer);
    //original name: cgGetTypeString
    public String cgGetTypeString(int typeI);
    
    //Resource :    
    //original name: cgGetResource
    public int cgGetResource(String stringPointer);
    //original name: cgGetResourceString
    public String cgGetResourceString(int resourceI);
    
    
    //Parameters :    
    //original name: cgGetNamedParameter
    public Object cgGetNamedParameter(Object program, String nameCString);
    //original name: cgGetFirstParameter
    public Object cgGetFirstParameter(Object program);
    //original name: cgGetFirstStructParameter
    public Object cgGetFirstStructParameter(Object param);
    //original name: cgGetNextParameter
    public Object cgGetNextParameter(Object currentParameter);
    //original name: cgGetParameterType
    public int cgGetParameterType(Object parameter);
    //original name: cgGetParameterName
    public String cgGetParameterName(Object parameter);
    //original name: cgGetParameterResource
    public int cgGetParameterResource(Object parameter);

    //Arrays :    
    //original name: cgGetArraySize
    public int cgGetArraySize(Object param, int dimension);
    //original name: cgGetArrayParameter
    public Object cgGetArrayParameter(Object array, int index);
    
    //Uniform parameters :    
    //original name: cgGLSetParameter4f
    public void cgGLSetParameter(Object param, float x, float y, float z, float w);
    //original name: cgGLSetParameter3f
    public void cgGLSetParameter(Object param, float x, float y, float z);
    //original name: cgGLSetParameter2f
    public void cgGLSetParameter(Object param, float x, float y);
    //original name: cgGLSetParameter1f
    public void cgGLSetParameter(Object param, float x);
    //original name: cgGLSetParameter1i
    public void cgGLSetParameter(Object param, int x);
    //original name: cgGLSetParameterPointer
    public void cgGLSetParameterPointer(Object param, int fsize, int type, int stride, Buffer pointer);
    //original name: cgGLEnableClientState
    public void cgGLEnableClientState(Object param);
    //original name: cgGLDisableClientState
    public void cgGLDisableClientState(Object param);
    
    //original name: cgGLSetStateMatrixParameter
    public void cgGLSetStateMatrixParameter(Object param, int matrixI, int transformI);
    //original name: cgGLSetMatrixParameterArray
    public void cgGLSetMatrixParameterArray(Object param, long offset, long nelements, FloatBuffer params);
    
    //Profiles :    
    //original name: cgGLEnableProfile
    public void cgGLEnableProfile(int profileI);
    //original name: cgGLDisableProfile
    public void cgGLDisableProfile(int profileI);
    //original name: cgGLIsProfileSupported
    public boolean cgGLIsProfileSupported(int profileI);
    //original name: cgGLGetLatestProfile
    public int cgGLGetLatestProfile(int profileType);
    //original name: cgGLBindProgram
    public void cgGLBindProgram(Object program);
    //original name: cgGLUnbindProgram
    public void cgGLUnbindProgram(int profileI);
    
    //Errors :    
    //original name: cgGetError
    public int cgGetError();
    //original name: cgGetErrorString
    public String cgGetErrorString(int errorI);
    //original name: cgGetLastListing
    public String cgGetLastListing();
    //original name: cgGetLastErrorString
    public String cgGetLastErrorString(IntBuffer errorCode);

	
}
